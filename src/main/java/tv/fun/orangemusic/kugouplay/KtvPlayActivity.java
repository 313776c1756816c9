/*
 * Hosts a karaoke accompaniment player. processIntent checks login, reads the accompaniment and
 * inflates the view binding on first use, then starts playback after a short delay. While the page
 * is in front the global song player is blocked and paused, and onDestroy resumes it if it had
 * been playing. Player error 3 sends the user to login and exits. Error 4 opens a VIP purchase
 * page for a result; a later VIP state replays the current accompaniment, and a return without
 * payment closes the page.
 */
package tv.fun.orangemusic.kugouplay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.event.KugouKSongUserInfoEvent;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.play.AccompanimentPlayListener;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugouplay.databinding.ActivityKtvBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;

/**
 * kugou ktv页面
 */
@Route(path = "/kugouplay/play_ktv")
public class KtvPlayActivity extends BaseActivity<ActivityKtvBinding> implements AccompanimentPlayListener {

  /**
   * isNoAuth is true only between an error code 4 from the player and the next successful retry or
   * onPrepared; while it is true, onResume and the user-info event both go through inflateBinding.
   */
  private final String TAG = "KtvPlayActivity";
  /**
   * Set in onResume when the global song player was playing; onDestroy resumes that song when it
   * is true.
   */
  private boolean mNeedResumeSong;

  private boolean isNoAuth = false;
  /**
   * Request code for the VIP purchase page opened on error 4, matched in onActivityResult.
   */
  private final int requestCodePay = 10001;
  /**
   * Acts only while waiting for authorization: a VIP user gets the accompaniment replayed, any
   * other user closes the page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnKSongUserInfoEvent(KugouKSongUserInfoEvent event) {
    if (isNoAuth) {
      if (RouteNavigator.getKugouLoginService().isKSongVip()) {
        inflateBinding();
      } else {
        finish();
      }
    }
  }

  /**
   * Re-reads the VIP state itself, so it does nothing when called before the purchase has taken
   * effect. The current accompaniment is cleared on the play manager and then selected again, the
   * same clear-then-select order processIntent uses.
   */
  private void inflateBinding() {
    final boolean isKSongVip = RouteNavigator.getKugouLoginService().isKSongVip();
    Log.d(TAG, "playWhenNoAuth isNoAuth=" + isNoAuth + " isKSongVip=" + isKSongVip);

    if (isNoAuth && isKSongVip) {
      isNoAuth = false;
      Accompaniment play  = binding.ktvPlayer.getPlayManager().getCurAcc();
      binding.ktvPlayer.getPlayManager().setCurPlayAcc(null);
      binding.ktvPlayer.selectAcc(play);
    }
  }

  @Override
  public void finish() {
    // The exit is reported after super.finish, through the same binding used by every exit path.
    super.finish();
    binding.ktvPlayer.reportExitPlayback();
  }

  @Override
  public void onLoadStart() {
    Log.d(TAG, "onLoadStart");
  }

  @Override
  public void onExitPlayer() {
    // backToHome comes from BaseActivity; when set, the home tab is opened before this page
    // closes.
    if (backToHome) {
      RouteNavigator.openHomeDefaultTab(KtvPlayActivity.this);
    }
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result that carries data is checked. A cancelled purchase falls through, and
    // onResume then retries through inflateBinding.
    if (requestCode == requestCodePay && resultCode == RESULT_OK && data != null) {
      if (!data.getBooleanExtra("hasPay", false)) {
        onExitPlayer();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake while singing; onDestroy clears the flag.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    processIntent(getIntent());
  }

  @Override
  protected void onDestroy() {
    // Undoes the enableTopPlaying done in processIntent.
    KtvPlayHelper.disableTopPlaying();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onDestroy();
    binding.ktvPlayer.destroy();
    EventBus.getDefault().unregister(this);
    if (mNeedResumeSong) {
      GlobalPlayManager.getInstance().resumeSong();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    processIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Lifts the block set in onResume so the global player may play again while this page is
    // hidden.
    GlobalPlayManager.getInstance().setForbidPlaySong(false);
    binding.ktvPlayer.pauseView();
  }

  @Override
  public void onPlayError(int what, String reason) {
    Log.d(TAG, "onPlayError what=" + what + " msg=" + reason);
    // Code 3 means the user must log in, and code 4 means the accompaniment needs VIP; any other
    // code is only logged.
    if (what == 3) {
      RouteNavigator.openLoginPage(this);
      onExitPlayer();
    }else if (what == 4) {
      isNoAuth = true;
      // Passes the current accompaniment id to the purchase page, or an empty string when nothing
      // is selected.
      RouteNavigator.buyVipForResult(this, binding.ktvPlayer.getPlayManager().getCurAcc() != null ? ((Accompaniment) binding.ktvPlayer.getPlayManager().getCurAcc()).accId
          : "", requestCodePay, "sing");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (GlobalPlayManager.getInstance().isPlaying()) {
      mNeedResumeSong = true;
    }

    try {
      GlobalPlayManager.getInstance().setForbidPlaySong(true);
      GlobalPlayManager.getInstance().pauseSong();
    } catch (Exception e) {
      Log.e(TAG, "resume pause song player exception result is " + e.toString());
    }
    // Passes false while waiting for authorization, so the view is resumed differently until the
    // VIP check below succeeds.
    binding.ktvPlayer.resumeView(!isNoAuth);
    if (isNoAuth) {
      inflateBinding();
    }
  }

  @Override
  public void onTrialPlayEnd() {
    Log.d(TAG, "onTrialPlayEnd");
  }

  /**
   * Runs from both onCreate and onNewIntent. The binding is created only once, so a new intent
   * reuses the same player view. The EventBus registration check stops a second intent from
   * registering twice.
   */
  protected void processIntent(Intent intent) {
    if (!RouteNavigator.getKugouLoginService().isLoggedIn()) {
      KtvToast.showText("请先登录～");
      RouteNavigator.openLoginPage(this);
      finish();
      return;
    }
    Log.d(TAG, "processIntent intent=" + intent);
    final Accompaniment acc;
    if (intent != null) {
      acc = intent.getParcelableExtra("ktv_acc_data");
    } else {
      // Fallback source used only when there is no intent at all.
      acc = UltimateKtvPlayer.getInstance().getFirstCyteTor(this);
    }

    if (acc == null) {
      Log.d(TAG, "processIntent acc is null");
      finish();
      return;
    }

    if (binding == null) {
      binding = ActivityKtvBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
    }

    KtvPlayHelper.enableTopPlaying();
    binding.ktvPlayer.setPlayStateListener(this);
    binding.ktvPlayer.setFullScreen();

    // Selection is deferred 300 ms on the main handler. Clearing the current accompaniment first
    // makes selectAcc take the new one even if it matches the one already loaded.
    GlobalApplication.getInstance().getMainHandler().postDelayed(()->{
      hideLoadingSceneIfShown();
      binding.ktvPlayer.getPlayManager().setCurPlayAcc(null);
      binding.ktvPlayer.selectAcc(acc);

      binding.ktvPlayer.requestFocus();
    }, 300L);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onReloadData() {}

  @Override
  public void onPlayStart(int playPos, Accompaniment acc) {
    Log.d(TAG, "onPlaying idx=" + playPos + " obj=" + acc);
  }

  @Override
  public void onPrepared(int playPos, Accompaniment acc) {
    Log.d(TAG, "onPrepared idx=" + playPos + " obj=" + acc);
    // A successful prepare ends the no-auth wait, so later resumes skip inflateBinding.
    isNoAuth = false;
  }

  @Override
  public void onPaused(int playPos, Accompaniment acc) {
    Log.d(TAG, "onPaused idx=" + playPos + " obj=" + acc);
  }

  @Override
  public void onPlayEnd() {
    Log.d(TAG, "onPlayEnd");
  }
}
