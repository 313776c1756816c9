/*
 * Shows an exit confirmation dialog. It either features one activity from the activity provider or
 * offers up to three songs to play before leaving. setData first tries loadExitActivity: if an
 * activity exists, the dialog shows its image and stops there. Otherwise it fills the song tiles
 * and stores each Song as the tile's view tag. onClick reads those tags, or the stored activity,
 * to start playback or open the activity, calls the exit listener for the yes button, and then
 * dismisses. The two layouts use different title sizes and top margins.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.R;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;

public class ExitAppDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ExitAppDialog";

    private ExitAppMediaItem mediaOne;
    private ExitAppMediaItem mediaTwo;
    private ExitAppMediaItem mediaThree;
    private Button yesButton;
    private Button noButton;
    private TvRelativeLayout featuredLayout;
    private ImageView mediaImage;
    private TextView titleView;
    private View mediaList;
    private ExitListener exitListener;
    /**
     * Set only by loadExitActivity and never cleared, so once an activity has been loaded, a
     * featured click opens it.
     */
    private boolean hasPreloadedActivity;
    private AdvertItem exitActivityInfo;

    public ExitAppDialog(Context context) {
        super(context, R.style.Exit_App_Dialog);
        setContentView(R.layout.common_exit_app_dialog_layout);
        titleView = (TextView) findViewById(R.id.exit_app_title);
        mediaList = findViewById(R.id.exit_media_list);
        mediaOne = (ExitAppMediaItem) findViewById(R.id.exit_app_media_one);
        mediaTwo = (ExitAppMediaItem) findViewById(R.id.exit_app_media_two);
        mediaThree = (ExitAppMediaItem) findViewById(R.id.exit_app_media_three);
        yesButton = (Button) findViewById(R.id.exit_app_yes);
        noButton = (Button) findViewById(R.id.exit_app_no);
        // The yes button takes the first focus, so the default key press confirms the exit.
        yesButton.setFocusable(true);
        yesButton.requestFocus();


        featuredLayout = (TvRelativeLayout) findViewById(R.id.exit_media_featured);
        mediaImage = (ImageView) findViewById(R.id.exit_media);


        mediaOne.setOnClickListener(this);
        mediaTwo.setOnClickListener(this);
        mediaThree.setOnClickListener(this);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // The featured area shares this listener; what a click does depends on whether an activity
        // was loaded.
        featuredLayout.setOnClickListener(this);
    }

    /**
     * Returns true and switches to the featured layout only when the provider gives a non-empty
     * list. Only the first entry is used, and an exposure is reported each time this succeeds.
     */
    public boolean loadExitActivity() {
        List<AdvertItem> exitApps = ProviderRouter.getActManagerProvider().getExitAppList();
        if (exitApps != null && exitApps.size() > 0) {
            hasPreloadedActivity = true;
            exitActivityInfo = exitApps.get(0);
            Log.d(TAG, "==预加载退出弹窗活动==" + exitActivityInfo);
            ImageLoader.displayImageDefault(GlobalApplication.getApplication(), mediaImage, exitActivityInfo.getActivityImg());
            mediaList.setVisibility(View.GONE);
            featuredLayout.setVisibility(View.VISIBLE);
            // The featured layout uses the 54px title size and a 244px top margin, against 60px
            // and 252px for the song list.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.dimen_54px));
            setTitleLp(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_244px));
            StatReporter.getInstance().reportActivityExposure(exitActivityInfo);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Log.i(TAG, "onClick, id:" + id);
        if (id == R.id.exit_app_media_one) {
            // A tile plays only when its tag holds a Song, so a tile that was never filled just
            // dismisses the dialog.
            if (mediaOne.getTag() instanceof Song) {
                GlobalPlayManager.getInstance().playSingleSong((Song) mediaOne.getTag());
            }
        } else if (id == R.id.exit_app_media_two) {
            if (mediaTwo.getTag() instanceof Song) {
                GlobalPlayManager.getInstance().playSingleSong((Song) mediaTwo.getTag());
            }
        } else if (id == R.id.exit_app_media_three) {
            if (mediaThree.getTag() instanceof Song) {
                GlobalPlayManager.getInstance().playSingleSong((Song) mediaThree.getTag());
            }
        } else if (id == R.id.exit_app_yes) {
            // The no button has no branch of its own, so it only reaches the dismiss below.
            if (exitListener != null)
                exitListener.onExit();
        } else if (id == R.id.exit_media_featured) {
            // Without a loaded activity, a featured click falls back to song playback.
            if (hasPreloadedActivity && exitActivityInfo != null) {
                //跳转到活动页面
                ProviderRouter.getActManagerProvider().showAction(getContext(), exitActivityInfo);
            } else {
                //播放音乐
                if (mediaThree.getTag() instanceof Song) {
                    GlobalPlayManager.getInstance().playSingleSong((Song) mediaOne.getTag());
                }
            }
        }
        // Every click, on any of the listened views, closes the dialog.
        dismiss();
    }

    public void setData(List<Song> medias) {
        if(loadExitActivity()){
            return;
        }
        // All three tiles are hidden first, so a shorter list does not leave old tiles showing;
        // with two songs, tiles one and two appear and tile three stays hidden.
        mediaOne.setVisibility(View.GONE);
        mediaTwo.setVisibility(View.GONE);
        mediaThree.setVisibility(View.GONE);
        // A null or empty list returns early, which skips the title adjustments and the
        // featured-layout hiding below.
        if (medias == null || medias.size() == 0) {
            mediaList.setVisibility(View.GONE);
            return;
        }
        mediaList.setVisibility(View.VISIBLE);
        if (medias.size() >= 1) {
            mediaOne.setVisibility(View.VISIBLE);
            mediaOne.setData(medias.get(0));
            // The tag is what onClick reads to pick the song to play.
            mediaOne.setTag(medias.get(0));
        }
        if (medias.size() >= 2) {
            mediaTwo.setVisibility(View.VISIBLE);
            mediaTwo.setData(medias.get(1));
            mediaTwo.setTag(medias.get(1));
        }
        if (medias.size() >= 3) {
            mediaThree.setVisibility(View.VISIBLE);
            mediaThree.setData(medias.get(2));
            mediaThree.setTag(medias.get(2));
        }

        Log.d(TAG, "===退出弹窗===");
        mediaList.setVisibility(View.VISIBLE);
        featuredLayout.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.dimen_60px));
        setTitleLp(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_252px));


    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * The cast requires the title's parent to be a RelativeLayout.
     */
    public void setTitleLp(int topMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin = topMargin;
        titleView.setLayoutParams(lp);
    }

    @Override
    public void show() {
        // Focus returns to the yes button on every show, not only on the first one.
        super.show();
        yesButton.setFocusable(true);
        yesButton.requestFocus();
    }

    /**
     * Called only from the yes button's click, just before the dialog dismisses.
     */
    public interface ExitListener {
        void onExit();
    }

}
