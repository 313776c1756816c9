package tv.fun.orangemusic.kugoumy.fragment;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.basefragment.BaseFragment;

/**
 * Setting pages share no-op reload and view setup, so subclasses only need to supply initLoadView.
 */
public abstract class SettingBaseFragment<T extends ViewBinding> extends BaseFragment<T> {

    public SettingBaseFragment(String tag, int layoutId) {
        super(tag, layoutId);
    }

    public void onReloadData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {

    }

}
