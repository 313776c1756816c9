/*
 * Rejects POST requests whose JSON body lacks a required, non-empty field for the endpoint, and
 * answers them locally instead of sending them. The constructor fills requiredParams by path
 * through registerRule. intercept reads the body of each non-form POST into a string, and
 * validateRequest matches the URL path against the rules, then either returns errorResponse or
 * proceeds with the chain. Other methods, form bodies, paths without a rule and bodies that are
 * not JSON objects all go through unchanged.
 */
package app.api.interceptor;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsCheckInterceptor implements Interceptor {

	public static final String POST = "POST";
	public static final String GET = "GET";
	public String TAG = "ParamsCheckInterceptor";

	/**
	 * Maps an endpoint path to the body keys it must carry. It is filled once in the constructor
	 * and then read on every request. Registering the same path twice keeps only the last list.
	 */
	public HashMap<String, List<String>> requiredParams;

	public ParamsCheckInterceptor() {
		requiredParams = new HashMap<>();
		
        // Each rule string holds field names separated by "、". registerRule splits it, so
        // "page、size" becomes the list [page, size], checked in that order.
        registerRule("/v2/asset/purchased/albums", "page、size");
        registerRule("/v2/asset/purchased/songs", "page、size");
        registerRule("/v2/asset/purchased/albumsv2", "page、size");
        registerRule("/v2/asset/purchased/songsv2", "page、size");
        registerRule("/v2/asset/purchased/mvs", "page、size");
        // 获取专辑信息
        registerRule("/v2/album/info", "page、size、album_id");
        // 获取新歌最热歌曲
        registerRule("/v2/awesome/newsong", "page、size、top_id");
        // 查询收藏的歌曲
        registerRule("/v2/favorite/song", "page、size、playlist_id");
        // 新增或删除收藏和歌单
        registerRule("/v2/favorite/oper/playlist", "cmd、playlist_id、playlist_extra_id");
        // 单首歌曲的收藏、取消收藏
        registerRule("/v2/favorite/oper/song", "cmd、playlist_id、song_id、song_extra_id");
        // 查询精品推荐列表
        registerRule("/v2/playlist/awesome", "page、size");
        // 查询精品推荐歌单下的歌曲
        registerRule("/v2/playlist/song", "page、size、playlist_id");
        registerRule("/v2/radio/song", "radio_id");
        // 查询歌手分类和排行版
        registerRule("/v2/singer/list", "page、size、area、type");
        // 查询单个歌手信息
        registerRule("/v2/singer/info", "singer_id");
        // 查询歌手的歌曲列表
        registerRule("/v2/singer/song", "page、size、singer_id");
        // 查询歌手的专辑列表
        registerRule("/v2/singer/album", "page、size、singer_id、sort");
        // 查询歌手的图片
        registerRule("/v2/singer/image", "singer_id");
        // 批量查询音乐信息
        registerRule("/v2/song/infos", "songs_id");
        registerRule("/v2/song/url", "song_id");
        // 查询歌词和歌词搜索
        registerRule("/v2/song/lyric", "song_id");
        registerRule("/v2/song/krc", "song_id、quality");
        registerRule("/v2/song/trialv2", "song_id");
        // 查询伴奏信息
        registerRule("/v2/song/accompany", "song_id");
        // 查询原唱信息
        registerRule("/v2/song/tolisten", "accompany_id");
        // 查询排行成歌曲
        registerRule("/v2/top/song", "page、size、top_id");
        // 搜索：搜索提示
        registerRule("/v2/search/tips", "keyword");
        // 搜索：搜索歌曲
        registerRule("/v2/search/song", "page、size、keyword");
        // 搜索：语音搜索
        registerRule("/v2/search/voice", "query、slots");
        // 搜索：搜索歌单
        registerRule("/v2/search/playlist", "page、size、keyword");
        // 搜索：搜索专辑
        registerRule("/v2/search/album", "page、size、keyword");
        // 查询伴奏播放信息
        registerRule("/v2/accompany/url", "accompany_id");
        // 查询伴奏高音质播放信息
        registerRule("/v2/accompany/hq/url", "accompany_id");
        // 查询伴奏信息
        registerRule("/v2/accompany/info", "accompany_id");
        // 查询伴奏歌词和歌词搜索
        registerRule("/v2/accompany/lyric", "accompany_id");
        // 查询伴奏音准KRC
        registerRule("/v2/accompany/songpitch", "accompany_id");
        // 查询伴奏MV
        registerRule("/v2/accompany/mv", "accompany_id");
        // 查询伴奏分类信息
        registerRule("/v2/accompany/category/info", "category_id");
        //  分页查询伴奏分类下的伴奏
        registerRule("/v2/accompany/category/song", "page、size、category_id");
        // 伴奏首页-精选（热门、最新）
        registerRule("/v2/accompany/awesome/top", "page、size、type");
        // 伴奏首页-精选-猜你喜欢
        registerRule("/v2/accompany/awesome/personal", "page、size");
        // 伴奏精准搜索
        registerRule("/v2/accompany/search/song", "page、size、keyword");
        // 伴奏精准搜索
        registerRule("/v2/accompany/newsearch/song", "keyword");
        // 伴奏智能搜索
        registerRule("/v2/accompany/search/tips", "keyword");
        // 伴奏歌手分类列表
        registerRule("/v2/accompany/singer/list", "area、type");
        // 伴奏歌手对应的伴奏
        registerRule("/v2/accompany/singer/song", "page、size、singer_id");
        // 伴奏情景主题列表
        registerRule("/v2/accompany/theme/list", "page、size");
        // 伴奏情景列表
        registerRule("/v2/accompany/theme/song", "page、size、theme_id");
        // 伴奏排行榜歌曲分页
        registerRule("/v2/accompany/top/song", "page、size、group_id");
        // 我的作品
        registerRule("/v2/accompany/opus/list", "page、size");
        // 获取作品地址
        registerRule("/v2/accompany/opus/url", "opus_id");
        // 上传作品
        registerRule("/v2/accompany/opus/upload", "opus_name、opus_hash、opus_desc、accompany_id、duration、krc_id、score、average_score、grade");
        // 删除作品或作品列表
        registerRule("/v2/accompany/opus/del", "opus_id");
        // 我的收藏
        registerRule("/v2/accompany/favorite/list", "page、size");
        // 查询MV播放信息
        registerRule("/v2/mv/url", "mv_id");
        // 根据分类id查询MV列表
        registerRule("/v2/mv/category/mv", "page、size、category_id、sort");
        // 根据直播类型查询MV列表
        registerRule("/v2/mv/live/tme", "page、size、live_type、sort");
        // 获取试听mv播放信息
        registerRule("/v2/mv/trialv2", "mv_id");
        // 搜索mv信息
        registerRule("/v2/mv/search", "page、size、keyword");
        // 查询或批量查询MV信息
        registerRule("/v2/mv/info", "mv_id");
        // 批量查询MV信息
        registerRule("/v2/mv/infos", "mvs_id");
        // 申请免费播放权限并设置免费排序
        registerRule("/v2/accompany/free/url", "accompany_id、free_token");
        // 查询伴奏免费播放信息
        registerRule("/v2/accompany/free/song/url", "accompany_id");
        // 查询免费排行榜歌曲
        registerRule("/v2/accompany/free/top/song", "group_id、top_id");
        // 查询直播房间信息
        registerRule("/v2/live/room/url", "room_id");
        // 分页查询指定资源的童趣列表
        registerRule("/v2/child/resource", "page、size、resource_type、resource_id");
        // 分页查询指定有声的资源列表
        registerRule("/v2/longaudio/resource", "page、size、tag_id");
        // 查询地区列表
        registerRule("/v2/rigion/home", "id");
        // 获取歌单详情信息
        registerRule("/v2/playlist/info", "playlist_id");
        //  获取分类歌单列表
        registerRule("/v2/playlist/classify", "page、size、category_id");
        // 获取更多歌单列表
        registerRule("/v2/playlist/common", "page、size");
        // 获取个性化歌单列表(猜你喜欢)
        registerRule("/v2/playlist/personality", "page、size、client_playlist");
        // 热门MV
        registerRule("/v2/mv/top", "page、size");

        registerRule("/v2/rigion/diyhome", "id");
        registerRule("/v2/region/vip_music_list", "sort_id、page、size");
        registerRule("/v2/device/renewuse", "operation_type");
        registerRule("/v2/awesome/similar", "song_id");
        registerRule("/v2/search/complex", "keyword");
        registerRule("/v2/program/list", "page、size");
        registerRule("/v2/program/collect", "program_ids");
        registerRule("/v2/program/cancel", "program_ids");
        registerRule("/v2/video/teaching", "video_type、page、size");
        registerRule("/v2/video/teaching/url", "video_id");
        registerRule("/v2/favorite/otherv2/list", "page、size");
        registerRule("/v2/favorite/selfv2/list", "page、size");
        registerRule("/v2/program/infos", "program_ids");
        registerRule("/v2/search/longaudio", "page、size、keyword");
        registerRule("/v2/search/singer", "page、size、keyword");
        registerRule("/v2/search/accompany", "page、size、keyword");
        registerRule("/v2/rigion/diymore", "module_id");
        registerRule("/v2/favorite/oper/mv", "mvs_id、cmd");
        registerRule("/v2/favorite/mv/list", "page、size");

        // A key passes when its text is non-empty, so an expire of 0 passes because its text is
        // "0".
        registerRule("/v2/user/bind/token", "action_type、uuid、expire");
        registerRule("/v2/user/bind/info", "uuid");
        registerRule("/v2/user/exchange/token", "pid、device_id、userid、token、exchange_pid、exchange_did");

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// Only POST bodies are checked; any other method is forwarded at once.
		if (!POST.equals(request.method())) {
			return chain.proceed(request);
		}

		// 检测必传参数是否遗漏
		// 获取body
		RequestBody requestBody = request.body();

		// Form-encoded bodies are not JSON, so they are forwarded without a check.
		if (requestBody instanceof FormBody) {
			return chain.proceed(request);
		}
		// The whole body is copied into memory and decoded as UTF-8 so it can be parsed as JSON.
		// The request sent onward is still the original request object.
		Buffer buffer = new Buffer();
		requestBody.writeTo(buffer);
		String requestBodyString = buffer.readUtf8();


		// getPath leaves out the query string, so query parameters do not affect which rule
		// matches.
		return validateRequest(request.url().url().getPath(), requestBodyString,
				chain);

	}

	/**
	 * The varargs accept either one separated string or several names: a single argument is split,
	 * and several are used as given. A null array gives an empty list, so that path has no
	 * required keys.
	 */
	private void registerRule(String path, String... param) {
		List<String> paramsList;
		if (param == null) {
			paramsList = new ArrayList<String>();
		} else {
			paramsList = Arrays.asList(param);
			if (paramsList.size() == 1) {
				// split turns an argument without a separator into a one-element list, so
				// "radio_id" becomes [radio_id].
				paramsList = Arrays.asList(param[0].split("、"));
			} else {
				paramsList = Arrays.asList(param);
			}
		}

		requiredParams.put(path, paramsList);

	}

	private boolean checkBodyParams(String keyPath, String requestBodyString) {
		try {
			for (Map.Entry<String, List<String>> entry : requiredParams.entrySet()) {
				String key = entry.getKey();

				if (keyPath.contains(key)) {
					List<String> value = entry.getValue();
					JSONObject jsonObject = new JSONObject(requestBodyString);

					for (String field : value) {

						if (!jsonObject.has(field)
								|| TextUtils.isEmpty(jsonObject.get(field)
										.toString())) {
							KGLog.d("ktv-api-log", "接口：" + key + "，参数:" + field + "不能为空");
							return false;
						}

					}
					
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Checks every rule whose key is a suffix of the path, so a prefixed path such as
	 * /gateway/v2/song/url still matches /v2/song/url. HashMap order is undefined, so when several
	 * rules match, which missing field is reported can vary.
	 */
	private Response validateRequest(String path, String requestBodyString,
			Chain chain) throws IOException {
		try {
			for (Map.Entry<String, List<String>> entry : requiredParams.entrySet()) {
				String key = entry.getKey();
				if (path.endsWith(key)) {
					List<String> list = entry.getValue();
					// The body is parsed again for each matching rule. A body that is not a JSON
					// object throws JSONException, which is caught below, and the request then
					// proceeds unchecked.
					JSONObject jsonObject = new JSONObject(requestBodyString);
					for (String field : list) {

						// A key fails when it is absent or its value's text is empty; a JSON null
						// gives the text "null" and passes. For example, {"page":1,"keyword":""}
						// on /v2/search/song fails on size, the first failing key in order.
						if (!jsonObject.has(field)
								|| TextUtils.isEmpty(jsonObject.get(field).toString())) {
							String msg =  "参数:" + field + "不能为空";
							KGLog.d("ktv-api-log", "参数:" + field + "不能为空");
							return errorResponse(msg, chain);
						}

					}

				}

			}

			// Reached when every matching rule is satisfied or no rule matched; the original
			// request continues down the chain.
			return chain.proceed(chain.request());
		} catch (JSONException e) {
			e.printStackTrace();
			return chain.proceed(chain.request());
		}
	}

	/**
	 * 错误的请求返回
	 */
	private Response errorResponse(String msg, Chain chain) {
		// Builds a response without any network call: HTTP 200 with a JSON body holding error_code
		// -18 and the message. Callers can only see the failure by reading the body.
		Response response = new Response.Builder()
				.code(200)
				.message("")
				.request(chain.request())
				.protocol(Protocol.HTTP_1_0)
				.body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"error_code\":\"-18\",\"error_msg\":\""+msg+"\"}"))
				.addHeader("content-type", "application/json;charset=utf-8")
				.build();
		return response;
	}
	
}
