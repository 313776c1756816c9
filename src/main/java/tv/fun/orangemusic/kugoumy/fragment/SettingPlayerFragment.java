/*
 * Hosts the player settings page. Like the options page, it registers its video item on resume and
 * unregisters it on pause. It also holds a focus listener that switches a pixel offset between a
 * dimension value and zero as the top or bottom item gains focus.
 */
package tv.fun.orangemusic.kugoumy.fragment;

import android.util.Log;
import android.view.LayoutInflater;

import tv.fun.orangemusic.kugoumy.R;
import tv.fun.orangemusic.kugoumy.databinding.FragmentSettingPlayerSettingBinding;
import tv.fun.orangemusic.kugoumy.widget.ItemFocusListener;

public class SettingPlayerFragment extends SettingBaseFragment<FragmentSettingPlayerSettingBinding> {

    private static final String TAG = "SettingPlayerFragment";

    private int focusOffset = 0;
    /**
     * When the top item gains focus, the offset becomes the R.dimen.dimen_116px size, and when the
     * bottom item gains focus it returns to 0. The zero checks mean each callback changes the
     * offset only when the value actually switches.
     */
    private ItemFocusListener itemFocusListener = new ItemFocusListener() {
        @Override
        public void onTopFocused() {
            Log.e(TAG, "VideoItem top is focus");
            if (focusOffset == 0) {
                focusOffset = getResources().getDimensionPixelSize(R.dimen.dimen_116px);
            }
        }

        @Override
        public void onBottomFocused() {
            Log.e(TAG, "AudioItem bottom is focus");
            if (focusOffset != 0) {
                focusOffset = 0;
            }
        }
    };

    public SettingPlayerFragment() {
        super(TAG, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.settingVideoItemLayout.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.settingVideoItemLayout.register();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    @Override
    public void initLoadView() {

    }

}
