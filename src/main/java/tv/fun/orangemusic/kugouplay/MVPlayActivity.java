/*
 * Plays a list of MVs, choosing its source in onCreate in this order: a ready list from the
 * intent, a single MV id fetched once, a list of ids fetched page by page, or a category and sort
 * loader. A handler with delayed messages hides the title overlay and bottom tips after five
 * seconds. The same handler also clears the back-press confirmation after three seconds, and any
 * key press hides both overlays at once. While in front the page blocks and pauses the global song
 * player; onDestroy resumes the song only when mSongPlaying is set.
 */
package tv.fun.orangemusic.kugouplay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Mv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.event.KugouMVEvent;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.loader.ExcludeMvListLoader;
import tv.fun.orangemusic.kugoucommon.loader.MvListLoader;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouMvInfos;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.MvPlayListener;
import tv.fun.orangemusic.kugouplay.databinding.ActivityMvPlayBinding;

@Route(path = "/kugouplay/play_mv")
public class MVPlayActivity extends BaseActivity<ActivityMvPlayBinding> implements MvPlayListener<Mv> {

  private static final String TAG = "MVPlayActivity";

  /**
   * What codes handled by MvPlayHandler: hide the top title overlay, hide the bottom tips, and
   * clear the pending back-press exit.
   */
  private static final int MSG_HIDE_TOP_INFO = 1;
  private static final int MSG_HIDE_BOTTOM_TIPS = 2;
  private static final int MSG_EXIT_RESET = 3;

  private static final int DISPLAY_DELAY_MS = 5 * 1000;//信息显示5S
  private static final int BACK_CONFIRM_DELAY_MS = 3000;//二次确认退出间隔
  /**
   * Created in onCreate before the login check, so onBackPressed and onPrepared can rely on it
   * once the page has set up playback.
   */
  private MvPlayHandler mHandler;

  private String mCategory;
  private String mSort;
  private Mv mInitialMv;
  private List<Mv> mMvList;
  private List<String> mMvIds;
  /**
   * Maps page index to that page's ids; built only when the id list needs more than one request.
   */
  private HashMap<Integer, String[]> mMvIdPages;
  private String mMvId;
  private boolean mSongPlaying = false;//是否点歌播放
  private int mPlayIndex = 0;
  private ExcludeMvListLoader mMvDataSource;
  /**
   * -1 means the intent gave no type; the player is told the type only when it differs from -1.
   */
  private int mListFromType = -1;
  /**
   * Set in onPause so onResume calls play only after a real pause, not on the first resume after
   * onCreate.
   */
  private boolean mWasPaused = false;
  /**
   * The bottom tips are shown only on the first onPrepared, while the title overlay is shown on
   * every prepare.
   */
  private boolean mFirstPrepare = true;
  private boolean mExitPending = false;//是否准备退出,用于二次确认退出
  /**
   * Number of id pages, computed as size / 30 + 1. For example, 65 ids give 65 / 30 + 1 = 3 pages
   * holding 30, 30 and 5 ids.
   */
  private int mRequestCount = 1;
  /**
   * Index of the page fetchMvsByIds sends next; it advances after each successful paged response.
   */
  private int mRequestIndex = 0;//当前访问的页码

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Any key event, down or up, hides both overlays before normal dispatch.
    binding.mvTopInfoContainer.setVisibility(View.GONE);
    binding.mvBottomTips.setVisibility(View.GONE);
    boolean ret = super.dispatchKeyEvent(event);
    Log.d(TAG, "dispatchKeyEvent code:" + event.getKeyCode() + ", action:" + event.getAction() + ", result:" + ret);
    return ret;
  }

  @Override
  public void finish() {
    super.finish();
    // The exit is reported on every finish, including the double-back exit and the KugouMVEvent
    // close.
    binding.mvPlayer.reportExitPlay();
  }

  @Override
  public void onBackPressed() {
    // The first press only arms the exit and schedules MSG_EXIT_RESET 3000 ms later. A second
    // press before that message arrives closes the page.
    if (mExitPending) {
      if (backToHome) {
        RouteNavigator.openHomeDefaultTab(MVPlayActivity.this);
      }
      finish();
      return;
    }

    SpannableString ss = new SpannableString("再次按【返回键】退出MV播放");
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
    // Characters 3 to 7 form the bracketed back-key label, which is coloured green.
    ss.setSpan(colorSpan, 3, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    ToastHelper.show(ss);
    mExitPending = true;
    mHandler.sendEmptyMessageDelayed(MSG_EXIT_RESET, BACK_CONFIRM_DELAY_MS);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the flag is already in place while the base class's onCreate
    // runs.
    setNeedRegisterEventBus(true);
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    mHandler = new MvPlayHandler(this);
    if (!RouteNavigator.getKugouLoginService().isLoggedIn()) {
      ToastHelper.show(R.string.login_first, 1);
      finish();
      return;
    }
    Intent intent = getIntent();
    if (intent != null) {
      mMvList = (ArrayList<Mv>) intent.getSerializableExtra("mv_list_data");
      mPlayIndex = intent.getIntExtra("mv_list_data_index", 0);

      mMvIds = intent.getStringArrayListExtra("mv_ids_data");
      // A -1 index from the intent is treated as the first item.
      if (mPlayIndex == -1) {
        mPlayIndex = 0;
      }

      mCategory = intent.getStringExtra("mv_list_category");
      mSort = intent.getStringExtra("mv_list_sort");
      mInitialMv = (Mv) intent.getSerializableExtra("mv_info");
      mMvId = intent.getStringExtra("mv_id");
      mSongPlaying = intent.getBooleanExtra("mv_song_playing", false);
      mListFromType = intent.getIntExtra("mv_list_data_from_type", -1);
      Log.i(TAG, "mMvId:" + mMvId + "，mCategory:" + mCategory + ",mSort:" + mSort + ",mPlayIndex:" + mPlayIndex);
    }

    binding.mvPlayer.setPlayStateListener(this);
    mMvDataSource = new ExcludeMvListLoader();
    mMvDataSource.getList().clear();
    // A non-empty ready list wins and plays at once from mPlayIndex, without any network call.
    if (mMvList != null && mMvList.size() > 0) {
      mMvDataSource.getList().addAll(mMvList);
      if (mListFromType != -1) {
        binding.mvPlayer.setMvListFromType(mListFromType);
      }
      binding.mvPlayer.playMvListLoader(mMvDataSource, mPlayIndex);
      hideLoadingSceneIfShown();
    } else if (!TextUtils.isEmpty(mMvId)) {
      KugouApiClient.fetchMvById(mMvId, new KugouApiClient.ResultCallback<Mv>() {
        @Override
        public void onResult(final Mv data) {
          // A null result is ignored, so nothing is queued in that case.
          if (data != null) {
            Log.i(TAG, "getMvByMvId data:" + data.toString());
            mMvDataSource.getList().add(data);
            binding.mvPlayer.playMvListLoader(mMvDataSource, mPlayIndex);
            hideLoadingSceneIfShown();
          }
        }
      });
    } else if (mMvIds != null && mMvIds.size() > 0) {
      // ids are fetched in pages of 30
      mRequestCount = mMvIds.size() / 30 + 1;
      Log.i(TAG, " mMvIds.size:" + mMvIds.size() + ",needRequestCount:" + mRequestCount);
      if (mRequestCount > 1) {
        mMvIdPages = new HashMap<>();
        // Every page except the last copies exactly 30 ids; the last page takes whatever remains
        // up to the end of the list.
        for (int i = 0; i < mRequestCount; i++) {
          if (i != mRequestCount - 1) {
            String[] array = new String[30];
            mMvIds.subList(i * 30, (i * 30) + 30).toArray(array);
            mMvIdPages.put(i, array);
          } else {
            List<String> subList = mMvIds.subList(i * 30, mMvIds.size());
            String[] subArray = new String[subList.size()];
            subList.toArray(subArray);
            mMvIdPages.put(i, subArray);
          }
        }
        fetchMvsByIds(true);
      } else {
        fetchMvsByIds(false);
      }
    } else {
      // The loader fallback needs both category and sort; without them the page shows a toast and
      // closes.
      if (TextUtils.isEmpty(mCategory) || TextUtils.isEmpty(mSort)) {
        ToastHelper.show("CategoryId或Sort不能为null", 1);
        finish();
        return;
      }
      // Pages of 20. The initial MV is handed to the loader as the one to exclude, and the first
      // page is requested here.
      mMvDataSource.init(mCategory, mSort, 20);
      if (mInitialMv != null) {
        mMvDataSource.setExcludeMv(mInitialMv);
      }
      mMvDataSource.loadPage(mCategory, mSort, 1, 20);
      mMvDataSource.addCallback(new MvListLoader.Callback() {
        @Override
        public void onLoaded(boolean success, int code, List<Mv> data) {
          // Only a successful first page starts playback at index 0; later pages just extend the
          // loader's list.
          if (success && mMvDataSource.pageState.currentPage == 1) {
            binding.mvPlayer.playMvListLoader(mMvDataSource, 0);
            hideLoadingSceneIfShown();
          }
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    binding.mvPlayer.destroy();
    // Only the two overlay-hide messages are removed here.
    if (mHandler != null) {
      mHandler.removeMessages(MSG_HIDE_BOTTOM_TIPS);
      mHandler.removeMessages(MSG_HIDE_TOP_INFO);
    }
    // Resumes the global song only when the intent marked playback as started from a song.
    if (mSongPlaying) {//如果不是点歌播放，就不恢复歌曲
      Log.e("zc====>", "song play triggered");
      GlobalPlayManager.getInstance().resumeSong();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(KugouMVEvent events) {
    Log.i(TAG, "KugouMVEvent");
    // Any non-null KugouMVEvent closes this page.
    if (events != null) {
      finish();
    }
  }

  @Override
  protected void onPause() {
    Log.i(TAG, "onPause");
    super.onPause();
    try {
      // Lifts the block set in onResume so the global player may play again while this page is
      // hidden.
      GlobalPlayManager.getInstance().setForbidPlaySong(false);
    } catch (Exception e) {
      Log.e("zc====>", "pause resume forbid play song  exception is ", e);
    }
    mWasPaused = true;
    binding.mvPlayer.pause();
  }

  @Override
  public void onPlayError(int what, String msg) {
    Log.i(TAG, "onPlayError what:" + what + ",msg:" + msg);
  }

  @Override
  protected void onResume() {
    Log.i(TAG, "onResume");
    super.onResume();
    try {
      GlobalPlayManager.getInstance().setForbidPlaySong(true);
      GlobalPlayManager.getInstance().pauseSong();
    } catch (Exception e) {
      Log.e(TAG, "mv resume pause song player exception result is " + e.toString());
    }

    inflateBinding();
    if (mWasPaused) {
      binding.mvPlayer.play();
    }
  }

  /**
   * With needLoopRequest false, all ids go out in one request. Otherwise only the page at
   * mRequestIndex is sent, and each successful response appends its converted MVs, advances the
   * index and calls this method again, so pages load one after another. Playback starts once,
   * after the last page, at mPlayIndex. The request carries the stored Kugou user id and token.
   */
  public void fetchMvsByIds(final boolean needLoopRequest) {
    Log.i(TAG, "getMvByMvIds needLoopRequest:" + needLoopRequest);
    String[] subArray;
    if (!needLoopRequest) {
      subArray = new String[mMvIds.size()];
      mMvIds.toArray(subArray);
    } else {
      Log.i(TAG, "mCurrentRequestIndex:" + mRequestIndex);
      subArray = mMvIdPages.get(mRequestIndex);
    }
    KugouApiClient.fetchKugouMvInfos(new KugouApiClient.ResultCallback<KugouMvInfos>() {

      @Override
      public void onResult(KugouMvInfos data) {
        if (data != null && data.data.getMvInfos().size() > 0) {
          for (KugouMvInfos.MvInfo info : data.data.getMvInfos()) {
            mMvDataSource.getList().add(KugouEntityConverter.toMv(info));
          }

          if (!needLoopRequest) {
            binding.mvPlayer.playMvListLoader(mMvDataSource, mPlayIndex);
            hideLoadingSceneIfShown();
          } else {
            // Last page reached: every page's MVs are now in the loader, so playback starts and
            // the chain stops.
            if (mRequestIndex == mMvIdPages.size() - 1) {
              binding.mvPlayer.playMvListLoader(mMvDataSource, mPlayIndex);
              hideLoadingSceneIfShown();
              return;
            }
            mRequestIndex++;
            fetchMvsByIds(true);
          }
        } else {
          // An empty or null response on a later page plays what earlier pages collected; an empty
          // first response starts nothing.
          if (mRequestIndex > 0) {//分页请求数据未获取到，而且不是第一次返回[]
            Log.i(TAG, "分页拉取的数据未[],此时直接播放");
            binding.mvPlayer.playMvListLoader(mMvDataSource, mPlayIndex);
            hideLoadingSceneIfShown();
          }
        }
      }
    }, KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken(), subArray);
  }

  private void inflateBinding() {

  }

  @Override
  public void onMvFirstFrameRender(Mv mv) {
    Log.i(TAG, "onMVFirstFrameRender");
  }

  @Override
  public void onReloadData() {

  }

  @Override
  public void onPlayEnd() {
  }

  @Override
  public void onPlayStart(int idx, Mv mv) {

  }

  @Override
  public void onPrepared(int idx, Mv mv) {
    Log.i(TAG, "onPrepared");
    // Each prepare queues a new hide message after five seconds without removing earlier ones.
    if (mFirstPrepare) {
      mFirstPrepare = false;
      binding.mvBottomTips.setVisibility(View.VISIBLE);//显示底部提示信息
      mHandler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_TIPS, DISPLAY_DELAY_MS);
    }
    if (mv != null) {
      binding.mvTopInfoContainer.setVisibility(View.VISIBLE);
      binding.mvName.setText(mv.getMvName());
      binding.mvAuthor.setText(mv.getSingerName());
      mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOP_INFO, DISPLAY_DELAY_MS);
    }
  }

  @Override
  public void onLoadStart() {

  }

  @Override
  public void onPaused(int idx, Mv mv) {

  }

  @Override
  public void onTrialPlayEnd() {

  }

  @Override
  protected boolean isAdShowable() {
    return false;
  }

  static class MvPlayHandler extends Handler {

    private WeakReference<MVPlayActivity> activityRef = null;

    public MvPlayHandler(MVPlayActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // The activity is held weakly so queued delayed messages do not keep a destroyed page alive;
      // messages that arrive after it is collected are dropped.
      final MVPlayActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      switch (msg.what) {
        case MSG_HIDE_TOP_INFO:
          activity.binding.mvTopInfoContainer.setVisibility(View.GONE);
          break;
        case MSG_HIDE_BOTTOM_TIPS:
          activity.binding.mvBottomTips.setVisibility(View.GONE);
          break;
        case MSG_EXIT_RESET:
          // The confirmation window has passed, so the next back press shows the toast again.
          activity.mExitPending = false;
          break;
      }
    }
  }

}
