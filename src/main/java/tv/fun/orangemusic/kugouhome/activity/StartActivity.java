/*
 * Shows a launch ad, when the ad service supplies one, before opening the home screen. With no ad
 * view, home opens at once. Otherwise the view fills the root layout, KpAdView playback starts on
 * a posted task, and onAdDismissed opens home. The activity finishes whenever it is paused.
 */
package tv.fun.orangemusic.kugouhome.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import home.tasks.store.core.impl.TaskStore;

import tv.fun.kugouadvert.adviews.AdView;
import tv.fun.kugouadvert.adviews.KpAdView;
import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouhomepage.databinding.ActivityLauncherActivityBinding;

public class StartActivity extends BaseActivity<ActivityLauncherActivityBinding> implements AdView.AdViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TimeCheck", "StartActivity Created");
        hideLoadingView();
        // The preload call comes before getAdView; a null view sends the user straight to home.
        RouteNavigator.getAdService().preload();
        final View adView = RouteNavigator.getAdService().getAdView();
        if (adView == null) {
            Log.e("TimeCheck", "entry home activity");
            RouteNavigator.openHomeDefaultTab(this);
        } else {
            TaskStore.getInstance().registerListener(new TaskStore.ResultListener<Integer>() {
                @Override
                public void onLoaded(Integer result) {

                }

                @Override
                public void onFailed(int result) {

                }
            });
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            // Only AdView instances get this activity as listener, so only they can trigger
            // onAdDismissed.
            if (adView instanceof AdView) {
                ((AdView) adView).setListener(this);
            }
            binding.rootView.addView(adView);
            // Playback starts from a posted task, so it runs after onCreate returns and the view
            // has been added to the root.
            binding.rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (adView instanceof KpAdView) {
                        KpAdView kpadView = (KpAdView) adView;
                        kpadView.startPlayback();
                    }
                }
            });
        }
    }

    @Override
    public void onAdShown(AdItemBean adItemBean) {

    }

    @Override
    public void onTick(int time) {

    }

    /**
     * Leaving the ad always leads to the default home tab.
     */
    @Override
    public void onAdDismissed() {
        Log.e("TimeCheck", "entry home activity");
        RouteNavigator.openHomeDefaultTab(this);
    }

    @Override
    public void onReloadData() {

    }

    @Override
    protected void onPause() {
        Log.e("TimeCheck", "startActivity start on pause");
        super.onPause();
        // Finishing on pause ends this screen once home or anything else covers it, so it does not
        // remain behind.
        finish();
        Log.e("TimeCheck", "startActivity stop on pause");
    }



}
