/*
 * A floating mini-player dialog for the current song, reachable only through one static weak
 * reference that showDialog sets and hideDialog or releaseInstance clears. Its window stays
 * non-focusable until forceRequestFocus hands it focus from another view. Gaining focus expands
 * the panel by sliding it in and growing its width to reveal the text. Losing focus, or any key
 * press other than enter, center or left, collapses it and gives focus back. A main-looper handler
 * refreshes the play position every second and checks the song every three seconds, and a click
 * opens the full player once the login check passes.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orangemusic.kugoucommon.R;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayUtils;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;

public class FloatPlayDialog extends Dialog implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    private static final String TAG = "FloatPlayDialog";
    private static final int MSG_UPDATE_TIME = 1;
    private static final int MSG_REFRESH_SONG = 2;
    private static final int MSG_UPDATE_PLAY_STATE = 3;
    /**
     * Holds the single live dialog; every static helper reaches the dialog only through this, and
     * a null or cleared reference means no dialog is tracked.
     */
    private static WeakReference<FloatPlayDialog> instance;

    public static final int ANIM_DURATION = 300;

    private Context context;
    private ImageView stateIcon;
    private RelativeLayout hideLayout;
    private int shownMargin;
    private View focusContainer;
    private TextView titleView, durationView, timeView;
    private int expandedWidth;
    /**
     * The negative margin shifts the collapsed layout partly past the left edge of the window.
     */
    private int hiddenMargin;

    private ValueAnimator showWidthAnimator;
    private ValueAnimator hideWidthAnimator;
    private ValueAnimator showMarginAnimator;
    private ValueAnimator hideMarginAnimator;
    /**
     * animating covers a running show and hiding a running hide. pendingHide and pendingShow queue
     * a request made during the other animation, which onAnimationEnd replays. showingText tells
     * onAnimationUpdate whether width changes reveal or hide the text.
     */
    private boolean animating, hiding, showingText, rotating, pendingHide, pendingShow;
    /**
     * The view that handed focus over in forceRequestFocus; resetState gives focus back to it.
     */
    private View focusReturnView;
    private View iconView;
    private RotateAnimation rotateAnimation;
    private SongInfo songInfo;
    /**
     * Runs on the main looper, so the view updates in these handlers happen on the UI thread. The
     * time and song handlers re-post their own messages, which keeps them polling until the
     * messages are removed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TIME) {
                updateTime();
            } else if (msg.what == MSG_REFRESH_SONG) {
                refreshSong();
            } else if (msg.what == MSG_UPDATE_PLAY_STATE) {
                updatePlayState();
            }
        }
    };

    /**
     * Shared by the show and hide margin animators; it applies each animated int as the left
     * margin of hideLayout.
     */
    private ValueAnimator.AnimatorUpdateListener marginUpdateListener= new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int margin = (int) animation.getAnimatedValue();
            setLayoutLeftMargin(margin);
        }
    };

    public FloatPlayDialog(@NonNull Context context) {
        super(context, R.style.Network_Top_Tips);
        this.context = context;
        setContentView(R.layout.float_play_dialog_layout);
        // The window starts non-focusable, so key input keeps going to the window behind it until
        // forceRequestFocus clears the flag.
        setFocusable(false);
        hideLayout = findViewById(R.id.float_hide_layout);
        stateIcon = findViewById(R.id.float_img_state);
        hideLayout.setFocusable(false);
        iconView = findViewById(R.id.icon);
        // hideLayout can only take focus after forceRequestFocus has made it focusable, so this
        // listener drives both the expand and the collapse.
        hideLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "onFocusChange v:" + v + ", hasFocus:" + hasFocus);
                if (hasFocus) {
                    animateShow();
                    updatePlayState();
                } else {
                    animateHide();
                }
            }
        });
        hideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this channel the panel collapses before the player opens; on every other
                // channel it collapses 300 ms after the click.
                if("ffalconos".equals(AppConfig.CHANNEL)){
                    resetState();
                }
                Song curSong = GlobalPlayManager.getInstance().getCurPlaySong();
                // When the check fails, canPlay has already shown a toast and started login, so no
                // player is opened.
                if (canPlay(curSong)) {
                    SongListLoader loader = SongListManager.getInstance().getLoaderInPlaying();
                    if (loader != null) {
                        GlobalPlayManager.getInstance().openSongPlayerAt(getContext(),
                                GlobalPlayManager.getInstance().getCurPlayIndex(), loader);
                    }
                }
                if (!"ffalconos".equals(AppConfig.CHANNEL)){
                    hideLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetState();
                        }
                    }, 300);
                }
            }
        });
        titleView = findViewById(R.id.title);
        timeView = findViewById(R.id.time);
        durationView = findViewById(R.id.duration);

        focusContainer = findViewById(R.id.focus_container);
        hiddenMargin = ResourceCache.scaleByScreenWidth(-46);
        shownMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_40px);
        expandedWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_428px);
        titleView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);

        // Starting state: the text container sits at the shown margin while hideLayout sits at the
        // hidden margin, so the panel begins collapsed.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) focusContainer.getLayoutParams();
        params.leftMargin = shownMargin;
        focusContainer.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) hideLayout.getLayoutParams();
        params.leftMargin = hiddenMargin;
        hideLayout.setLayoutParams(params);
    }

    /**
     * Dismisses any earlier dialog, so each showDialog call leaves at most one tracked instance.
     */
    private static void releaseInstance() {
        if (instance != null && instance.get() != null) {
            instance.get().hideSelf();
            instance.clear();
            instance = null;
        }
    }

    /**
     * Collapses the panel, makes the window non-focusable again and returns focus to the source
     * view, in that order.
     */
    private void resetState() {
        Log.d(TAG, "==resetState==");
        animateHide();
        hideLayout.setFocusable(false);
        setFocusable(false);
        if (focusReturnView != null) {
            focusReturnView.setFocusable(true);
            focusReturnView.requestFocus();
        }
    }

    public static FloatPlayDialog getInstance() {
        if (instance != null && instance.get() != null) {
            return instance.get();
        } else {
            return null;
        }
    }

    /**
     * The width shrinks from expandedWidth to 0 over 300 ms, and the margin moves back over 200 ms
     * after a 100 ms delay, so both end at 300 ms. Only the margin animator reports its end, and
     * that clears hiding. A hide requested while a show is still running is queued instead.
     */
    private void animateHide() {
        if (hiding) {
            return;
        }
        if (animating) {
            pendingHide = true;
            return;
        }

        if (hideWidthAnimator == null) {
            hideWidthAnimator = ValueAnimator.ofInt(expandedWidth, 0);
            hideWidthAnimator.setDuration(ANIM_DURATION);
            hideWidthAnimator.addUpdateListener(this);
        }

        if (hideWidthAnimator != null) {
            showingText = false;
            hideWidthAnimator.start();
            hiding = true;
        }

        if (hideMarginAnimator == null) {
            // Each animator is built once and reused, so its start and end values are fixed when
            // it is first created.
            hideMarginAnimator = ValueAnimator.ofInt(shownMargin, hiddenMargin);
            hideMarginAnimator.setRepeatCount(0);
            hideMarginAnimator.setDuration(200);
            hideMarginAnimator.setStartDelay(100);
            hideMarginAnimator.addUpdateListener(marginUpdateListener);
            hideMarginAnimator.addListener(this);
            hideMarginAnimator.setTarget(hideLayout);
        }

        if (hideMarginAnimator != null) {
            hideMarginAnimator.start();
        }
    }

    /**
     * A show is ignored while another show runs and queued while a hide runs. The margin slides in
     * over 200 ms at once, and the width grows after a 100 ms delay for 300 ms. Because animating
     * is cleared when the margin ends at 200 ms, a new request can arrive while the width is still
     * growing until 400 ms.
     */
    private void animateShow() {
        if (animating) {
            return;
        }
        if (hiding) {
            pendingShow = true;
            return;
        }

        if (showWidthAnimator == null) {
            showWidthAnimator = ValueAnimator.ofInt(0, expandedWidth);
            showWidthAnimator.setDuration(ANIM_DURATION);
            showWidthAnimator.addUpdateListener(this);
        }

        if (showWidthAnimator != null) {
            showingText = true;
            showWidthAnimator.setStartDelay(100);
            showWidthAnimator.start();
        }

        if (showMarginAnimator == null) {
            showMarginAnimator = ValueAnimator.ofInt(hiddenMargin, shownMargin);
            showMarginAnimator.setRepeatCount(0);
            showMarginAnimator.setDuration(200);
            showMarginAnimator.addUpdateListener(marginUpdateListener);
            showMarginAnimator.addListener(this);
            showMarginAnimator.setTarget(hideLayout);
        }

        if (showMarginAnimator != null) {
            showMarginAnimator.start();
            animating = true;
        }
    }

    /**
     * The guard keeps the animation from restarting on each play-state update. The animation is
     * one linear turn about the icon's center every 2 s, repeated forever.
     */
    private void startRotation() {
        if (rotating) return;

        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                    0f, 359f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        iconView.startAnimation(rotateAnimation);
        rotating = true;
    }

    private void stopRotation() {
        iconView.clearAnimation();
        rotating = false;
    }

    /**
     * The icon image and its spin follow isPlaying: a playing icon that rotates, or a paused icon
     * that stands still.
     */
    private void updatePlayState() {
        boolean playing = GlobalPlayManager.getInstance().isPlaying();
        Log.d(TAG, "==updatePlayState==isPlaying:" + playing);
        if (playing) {
            stateIcon.setImageResource(R.drawable.float_state_playing);
            startRotation();
        } else {
            stateIcon.setImageResource(R.drawable.float_state_pause);
            stopRotation();
        }
    }

    /**
     * Toggles FLAG_NOT_FOCUSABLE on the dialog window; while it is set, key events go to the
     * window underneath.
     */
    private void setFocusable(boolean focusable) {
        if(focusable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Enter and center pass through to the click listener, and left passes through untouched. Any
     * other key-down collapses the panel and returns focus first, and the event is then still
     * dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent code:" + event.getKeyCode() + ", action:" + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    break;
                default:
                    resetState();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turns milliseconds into whole seconds before formatting, e.g. 125400 ms becomes 125 s. It
     * re-posts itself every 1000 ms until onStop, hideSelf or refreshSong removes the message.
     */
    public void updateTime() {
        long posMs = UltimateSongPlayer.getInstance().getPlayPositionMs();
        timeView.setText(PlayUtils.formatDuration((int)(posMs / 1000)));
        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
    }

    public Context getActivity() {
        return context;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Only the two margin animators carry this listener, so this fires when a slide ends. It
     * clears both flags and replays at most one queued request, with a pending hide taking
     * priority over a pending show.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e(TAG, "==onAnimationEnd==needPlayHideAnim:" + pendingHide + " ,needPlayShowAnim:" + pendingShow);
        animating = false;
        hiding = false;
        if (pendingHide){
            pendingHide = false;
            animateHide();
        }else if(pendingShow){
            pendingShow = false;
            animateShow();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Driven by the two width animators. During a show the text appears once the width is within
     * 50 px of expandedWidth; during a hide it disappears once the width is 50 px or more below
     * it. If expandedWidth were 428, the threshold would be 378 px both ways.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int width = (Integer) animation.getAnimatedValue();
        if (showingText){
            int diff = expandedWidth - width;
            if(diff <= 50) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setSelected(true);
                durationView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
            }
        }else{
            int diff = expandedWidth - width;
            if(diff >= 50) {
                titleView.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
            }
        }
        setFocusContainerWidth(width);
    }

    /**
     * Stops the time and song polling; a queued play-state update is not removed here.
     */
    @Override
    protected void onStop() {
        super.onStop();

        handler.removeMessages(MSG_UPDATE_TIME);
        handler.removeMessages(MSG_REFRESH_SONG);

        Log.d(TAG, "onStop");
    }

    public void requestPlayStateUpdate() {
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_STATE, 300);
    }

    /**
     * Dismisses the dialog and stops polling but leaves the static reference set; releaseInstance
     * and hideDialog are the paths that clear it.
     */
    public void hideSelf() {
        stopRotation();
        cancelAnimations();
        dismiss();

        handler.removeMessages(MSG_UPDATE_TIME);
        handler.removeMessages(MSG_REFRESH_SONG);

        Log.d(TAG, "hideSelf");

        if (focusReturnView != null) {
            focusReturnView = null;
        }
    }

    /**
     * Needs songInfo already set, as showSong does. A null song from the manager hides the dialog
     * and stops the polling. A changed song ID rewrites the texts and restarts the time loop,
     * removing the pending message first so only one loop runs. It then checks again in 3000 ms.
     */
    public void refreshSong() {
        SongInfo newInfo = GlobalPlayManager.getInstance().getSongInfo();

        if (newInfo == null) {
            hideSelf();
            return;
        } else if (!TextUtils.equals(newInfo.getSongId(), songInfo.getSongId())) {
            songInfo = newInfo;
            titleView.setText(songInfo.songName);
            durationView.setText("/" + PlayUtils.formatDuration((int)(songInfo.duration / 1000)));
            handler.removeMessages(MSG_UPDATE_TIME);
            updateTime();
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_SONG, 3000);
    }

    /**
     * No dialog is created when nothing is loaded, so after this call the instance is either the
     * new dialog or null.
     */
    public static void showDialog(Activity activity) {
        releaseInstance();

        SongInfo songInfo = GlobalPlayManager.getInstance().getSongInfo();
        Log.d(TAG, "showDialog song:" + songInfo);
        if (songInfo != null) {
            FloatPlayDialog dialog = new FloatPlayDialog(activity);
            instance = new WeakReference<>(dialog);
            dialog.showSong(songInfo);
        }
    }

    /**
     * A null song counts as type 2. Only type 1 plays without login; any other type needs
     * isLoginValid. On failure, the toast depends on whether something is playing, and the login
     * listener is then called with a null view.
     */
    private boolean canPlay(Song song) {
        int type = 2;
        if (song != null) {
            type = PlayUtils.getPlayType(song);
        }
        boolean loggedIn = PlayUtils.isLoginValid();
        boolean login = PlayUtils.isLoggedIn();
        Log.d(TAG, "checkLogin type:" + type + ", isLogin:" + loggedIn + ", hasVip:" + login);
        // play type 1 needs no login
        if (!loggedIn && type != 1) {
            if (GlobalPlayManager.getInstance().isPlaying()) {
                ToastManager.getInstance().showMessageRes(R.string.toast_song_free_try_need_login);
            } else {
                ToastManager.getInstance().showMessageRes(R.string.toast_song_more_need_login);
            }
            GlobalPlayManager.getInstance().loginToastClickListener.onClick(null);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no dialog is tracked.
     */
    public static void forceRequestFocusOnDialog(View srcView) {
        if (instance != null && instance.get() != null) {
            instance.get().forceRequestFocus(srcView);
        }
    }

    /**
     * Called on every frame of the margin animators.
     */
    public void setLayoutLeftMargin(int leftMargin) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) hideLayout.getLayoutParams();
        params.leftMargin = leftMargin;
        hideLayout.setLayoutParams(params);
    }

    /**
     * Shown moves both hideLayout and the text container to the shown margin; hidden moves only
     * hideLayout.
     */
    private void applyLayoutMargins(boolean shown) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) hideLayout.getLayoutParams();
        if (shown) {
            params.leftMargin = shownMargin;
            hideLayout.setLayoutParams(params);

            params = (ViewGroup.MarginLayoutParams) focusContainer.getLayoutParams();
            params.leftMargin = shownMargin;
            focusContainer.setLayoutParams(params);
        } else {
            params.leftMargin = hiddenMargin;
            hideLayout.setLayoutParams(params);
        }
    }

    /**
     * The window must become focusable before requestFocus can succeed. Focus landing on
     * hideLayout triggers its listener, which runs animateShow. The view argument must not be
     * null, since its focus is cleared at the end.
     */
    public void forceRequestFocus(View view) {
        Log.d(TAG, "forceRequestFocus");
        focusReturnView = view;
        setFocusable(true);
        hideLayout.setFocusable(true);
        hideLayout.requestFocus();
        focusReturnView.clearFocus();
    }

    /**
     * The texts are set before show(). After that it starts the time loop and the song polling,
     * and asks for a play-state update in 300 ms.
     */
    public void showSong(SongInfo songInfo) {
        Log.d(TAG, "show");
        this.songInfo = songInfo;
        titleView.setText(songInfo.songName);
        durationView.setText(" / " + PlayUtils.formatDuration((int)(songInfo.duration / 1000)));
        show();
        updateTime();
        refreshSong();
        requestPlayStateUpdate();
    }

    /**
     * Only hides the dialog created for this exact activity, compared by reference with the
     * context it was built with.
     */
    public static void hideDialog(Activity activity) {
        Log.d(TAG, "hideDialog");
        if (instance != null && instance.get() != null &&
                instance.get().getActivity() == activity) {
            instance.get().hideSelf();
            instance.clear();
            instance = null;
        }
    }

    public static boolean isDialogShowing() {
        if (instance != null && instance.get() != null) {
            return instance.get().isShowing();
        } else {
            return false;
        }
    }

    /**
     * Cancelling a running margin animator still delivers onAnimationEnd, which resets the flags
     * and may replay a queued request.
     */
    public void	cancelAnimations() {
        hideLayout.clearAnimation();
        focusContainer.clearAnimation();
        if (showWidthAnimator != null) {
            showWidthAnimator.cancel();
        }
        if (hideWidthAnimator != null) {
            hideWidthAnimator.cancel();
        }
        if (showMarginAnimator != null) {
            showMarginAnimator.cancel();
        }
        if (hideMarginAnimator != null) {
            hideMarginAnimator.cancel();
        }
    }

    /**
     * Called on every frame of the width animators.
     */
    public void setFocusContainerWidth(int width) {
        ViewGroup.LayoutParams params = focusContainer.getLayoutParams();
        params.width = width;
        focusContainer.setLayoutParams(params);
    }
}
