/*
 * Hosts the play-options settings page. It registers the options item when the fragment resumes
 * and unregisters it when the fragment pauses, so the item's event subscription is active only
 * while the page is in the foreground.
 */
package tv.fun.orangemusic.kugoumy.fragment;

import tv.fun.orangemusic.kugoumy.databinding.FragmentSettingPlayOptionsBinding;

public class SettingPlayOptionsFragment extends SettingBaseFragment<FragmentSettingPlayOptionsBinding> {

    private static final String TAG = "SettingPlayOptionsFragment";

    public SettingPlayOptionsFragment() {
        super(TAG, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.optionsItemLayout.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.optionsItemLayout.register();
    }

    @Override
    public void initLoadView() {

    }

}
