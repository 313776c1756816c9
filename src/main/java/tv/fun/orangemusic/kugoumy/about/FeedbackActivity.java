/*
 * Shows a device info screen with four labelled rows: public IP, MAC address, app version and
 * channel. Values already known through DeviceUtil are bound first, and the IP and MAC rows are
 * hidden when empty. A public IP lookup then runs, and a non-empty parsed result is stored in
 * DeviceUtil and reveals the IP row on the main thread. Releasing the menu key opens a log viewer
 * dialog.
 */
package tv.fun.orangemusic.kugoumy.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.jsonloader.TaggedLoadObserver;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orangemusic.kugoucommon.widget.LogCatDialog;
import tv.fun.orangemusic.kugoumy.R;
import tv.fun.orangemusic.kugoumy.databinding.ActivityMyFeedbackBinding;

@Route(path = "/kugou_my/feedback")
public class FeedbackActivity extends BaseActivity<ActivityMyFeedbackBinding> {

    /**
     * Row labels from about_info_arr. bindInfo reads indexes 0 to 3, so the array needs at least
     * four entries.
     */
    private List<String> infoNames;

    @Override
    public void onReloadData() {

    }

    private void fetchPublicIp() {
        GlobalApplication.getInstance().loadPublicIpUrl(new TaggedLoadObserver() {
            @Override
            public boolean onContentReceived(String tag, String data) {

                // Returns true only when an IP was extracted. A null body, missing data, an empty
                // ip or a parse exception all end in false.
                if (data != null) {
                    try {
                        IpInfoResponse ipInfoResponse = JSON.parseObject(data, IpInfoResponse.class);
                        if (ipInfoResponse.getData() != null && !TextUtils.isEmpty(ipInfoResponse.getData().getIp())) {
                            final String ip = ipInfoResponse.getData().getIp();
                            // Stored in DeviceUtil, which is where bindInfo looks for a public
                            // address on later openings.
                            DeviceUtil.setPublicIpAddress(ip);
                            // The callback thread is not fixed here, so the view updates are
                            // posted to the main thread.
                            GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                                @Override
                                public void run() {
                                    binding.llTvInfo0.setVisibility(View.VISIBLE);
                                    binding.tvInfo0.setText(ip);
                                }
                            });
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    private void bindInfo() {
        infoNames = Arrays.asList(getResources().getStringArray(R.array.about_info_arr));
        binding.tvInfoName0.setText("" + infoNames.get(0));
        binding.tvInfoName1.setText("" + infoNames.get(1));
        binding.tvInfoName2.setText("" + infoNames.get(2));
        binding.tvInfoName3.setText("" + infoNames.get(3));
        if (!TextUtils.isEmpty(DeviceUtil.getPublicIpAddress())) {
            binding.llTvInfo0.setVisibility(View.VISIBLE);
            binding.tvInfo0.setText(DeviceUtil.getPublicIpAddress());
        } else {
            binding.llTvInfo0.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(DeviceUtil.getMacAddress())) {
            binding.llTvInfo1.setVisibility(View.VISIBLE);
            binding.tvInfo1.setText(("" + DeviceUtil.getMacAddress()).toUpperCase());
        } else {
            binding.llTvInfo1.setVisibility(View.GONE);
        }
        // Builds the actual version name, followed by the other version name in full-width
        // parentheses when that one is non-empty, giving text like A（B）.
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceUtil.getActualAppVersionName());
        if (!TextUtils.isEmpty(DeviceUtil.getAppVersionName())) {
            sb.append("（");
            sb.append(DeviceUtil.getAppVersionName());
            sb.append("）");
        }
        binding.tvInfo2.setText(sb.toString());
        binding.tvInfo3.setText("" + DeviceUtil.getAppChannel());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLoadingSceneIfShown();

        // bindInfo runs before the lookup so that an already known IP shows at once; the lookup
        // can only overwrite it.
        bindInfo();
        // 获取公网地址
        fetchPublicIp();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu key release opens the log viewer, and the event still continues to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            LogCatDialog dialog = new LogCatDialog(this);
            dialog.show();
        }
        return super.onKeyUp(keyCode, event);
    }
}
