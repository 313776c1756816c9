/*
 * Builds the settings screen as a view pager of setting fragments with a tab strip above it.
 * onCreate builds the pager and tabs synchronously, then dismisses the loading scene.
 * initViewPager links the tabs to the pager and puts focus on the first tab, so D-pad navigation
 * starts there.
 */
package tv.fun.orangemusic.kugoumy.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.KugouBaseActivity;
import tv.fun.orangemusic.kugoumy.adapter.SettingViewPagerAdapter;
import tv.fun.orangemusic.kugoumy.adapter.TabTitlePagerAdapter;
import tv.fun.orangemusic.kugoumy.adapter.FragmentViewAdapter;
import tv.fun.orangemusic.kugoumy.constants.Constants;
import tv.fun.orangemusic.kugoumy.databinding.ActivitySettingBinding;
import tv.fun.orangemusic.kugoumy.fragment.SettingBaseFragment;
import tv.fun.orangemusic.kugoumy.fragment.SettingPlayOptionsFragment;
import tv.fun.orangemusic.kugoumy.fragment.SettingPlayerFragment;

/**
 * @description: 设置
 */
@Route(path = "/kugou_my/setting")
public class SettingActivity extends KugouBaseActivity<ActivitySettingBinding> {

    private static final String TAG = "SettingActivity";

    private SettingViewPagerAdapter viewPagerAdapter;
    private TabTitlePagerAdapter tabAdapter;
    /**
     * Tab titles come from this list, while pages come from initViewPager. The two lists pair up
     * by position: play options first, player settings second. Reordering one without the other
     * would put the wrong title over a page.
     */
    List<Constants.FragmentType> fragmentTypes = new ArrayList<Constants.FragmentType>(){
        {
            add(Constants.FragmentType.FRAGMENT_TYPE_PLAY_OPTIONS); //音质
            add(Constants.FragmentType.FRAGMENT_TYPE_PLAYER_SETTING); //播放器设置
        }
    };

    @Override
    public void onReloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewPager();

        // The pages are built synchronously in initViewPager, so any loading scene can be
        // dismissed as soon as it returns.
        hideLoadingSceneIfShown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }



    private void initViewPager() {
        List<SettingBaseFragment> fragments = new ArrayList<SettingBaseFragment>() {{
            add(new SettingPlayOptionsFragment());
            add(new SettingPlayerFragment());
        }};
        FragmentViewAdapter viewAdapter = new FragmentViewAdapter(getSupportFragmentManager(), fragments);
        // The pager has its adapter before bindViewPager runs, so the tab strip links to a pager
        // that already holds both pages. The last argument selects index 0 at the start.
        binding.settingViewPager.setAdapter(viewAdapter);

        tabAdapter = new TabTitlePagerAdapter(fragmentTypes);
        binding.settingTab.setAdapter(tabAdapter);
        binding.settingTab.bindViewPager(binding.settingViewPager, tabAdapter, 0);
        // The first tab is marked selected, made focusable and given focus, so remote-control
        // input starts on it. These steps are skipped when getTabLayout returns null.
        View targetTab = binding.settingTab.getTabLayout(0);
        if (targetTab != null) {
            targetTab.setSelected(true);
            targetTab.setFocusable(true);
            targetTab.requestFocus();
        }


    }

}
