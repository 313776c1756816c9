/*
 * Shows the signed-in Kugou account's name and avatar and the state of its music and k-song VIP
 * memberships. When KugouAccountManager.isKugouKSongVip() is false, it opens the login page and
 * closes instead. onCreate builds the logout dialog and fills the views once from the manager's
 * two data objects. The change-account button closes this screen and opens the change page, while
 * the logout button shows the dialog. Any KugouLogoutEvent received on the main thread closes the
 * screen.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.event.KugouLogoutEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.databinding.ActivityAccountDetailBinding;
import tv.fun.orangemusic.kugouvip.dialog.AccountDetailLogoutDialog;

@Route(path = "/kugouvip/account_detail")
public class AccountDetailActivity extends BaseActivity<ActivityAccountDetailBinding> implements View.OnClickListener {
    private static final String logTag = "AccountDetailActivity";

    private KugouUserInfo.Data userInfo;
    private KugouUserKSongInfo.Data kSongUserInfo;

    private AccountDetailLogoutDialog logoutDialog;

    /**
     * Only logs; the shown views are not refreshed here.
     */
    @Override
    public void onReloadData() {
        Log.i(logTag, "onActivityReload");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       // Set before super.onCreate, so anything the base class does with this flag during its
       // onCreate already sees true.
       setNeedRegisterEventBus(true);
       super.onCreate(savedInstanceState);

       logoutDialog = new AccountDetailLogoutDialog(this);
        Log.i(logTag, "onCreate");
        // Runs after super.onCreate and after the dialog exists, because it reads binding and may
        // finish this activity.
        inflateBinding();
        hideLoadingSceneIfShown();
    }

    private void inflateBinding() {
        if (KugouAccountManager.getInstance().isKugouKSongVip()) {
            userInfo = KugouAccountManager.getInstance().getKugouUserVipData();
            kSongUserInfo = KugouAccountManager.getInstance().getKugouUserKSongVipData();
            // When userInfo is null, the name, avatar and VIP views keep their layout state, but
            // both buttons still get listeners.
            if (userInfo != null) {
                scheduleExitCheck();
            }
            binding.btnChangeAccount.setOnClickListener(this);
            binding.btnLogout.setOnClickListener(this);
        } else {
            // Not logged in by this check, so it hands over to the login page and closes this
            // screen.
            RouteNavigator.openLoginPage(this);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KugouLogoutEvent event) {
        Log.i(logTag, "KugouLogoutEvent");
        if (event != null) {
            finish();
        }
    }

    /**
     * Fills the name, avatar and VIP sections from userInfo and kSongUserInfo. Status icons are
     * hidden only in sections marked expired and are never made visible here.
     */
    private void scheduleExitCheck() {
        binding.tvUserName.setText(userInfo.getNick_name());
        ImageLoader.displayImageWithPlaceholder(this, binding.ivUserIcon, userInfo.getImg());
        // With neither membership active, the end times decide the layout. If both are present,
        // both sections show as expired with the divider. If only one is present, both sections
        // are hidden and that one's expired text goes in the single no-VIP line. If neither is
        // present, that line shows its layout text.
        if (userInfo.is_vip() == false && kSongUserInfo.is_vip() == false) {
            if (!TextUtils.isEmpty(userInfo.getVip_end_time()) && !TextUtils.isEmpty(kSongUserInfo.getVip_end_time())) {
                binding.llMusicVipContent.setVisibility(View.VISIBLE);
                binding.ivMusicVipIcon.setVisibility(View.GONE);
                binding.llKSongVipContent.setVisibility(View.VISIBLE);
                binding.ivKSongVipIcon.setVisibility(View.GONE);
                binding.viewSplit.setVisibility(View.VISIBLE);

                binding.tvMusicVipInfo.setText(getResources().getString(R.string.music_vip_invalid1));
                binding.tvKSongVipInfo.setText(getResources().getString(R.string.song_vip_invalid1));
            } else if (!TextUtils.isEmpty(userInfo.getVip_end_time()) && TextUtils.isEmpty(kSongUserInfo.getVip_end_time())) {
                binding.llMusicVipContent.setVisibility(View.GONE);
                binding.llKSongVipContent.setVisibility(View.GONE);
                binding.viewSplit.setVisibility(View.GONE);

                binding.tvUserNoVip.setVisibility(View.VISIBLE);
                binding.tvUserNoVip.setText(getResources().getString(R.string.music_vip_invalid1));
            } else if (TextUtils.isEmpty(userInfo.getVip_end_time()) && !TextUtils.isEmpty(kSongUserInfo.getVip_end_time())) {
                binding.llMusicVipContent.setVisibility(View.GONE);
                binding.llKSongVipContent.setVisibility(View.GONE);
                binding.viewSplit.setVisibility(View.GONE);

                binding.tvUserNoVip.setVisibility(View.VISIBLE);
                binding.tvUserNoVip.setText(getResources().getString(R.string.song_vip_invalid1));
            } else {
                binding.llMusicVipContent.setVisibility(View.GONE);
                binding.llKSongVipContent.setVisibility(View.GONE);
                binding.viewSplit.setVisibility(View.GONE);

                binding.tvUserNoVip.setVisibility(View.VISIBLE);
            }

        }
        // This check runs after the block above. When both flags are false, the else branch below
        // matches neither inner case, so the result above stands.
        if (userInfo.is_vip() == true && kSongUserInfo.is_vip() == true) {
            binding.llMusicVipContent.setVisibility(View.VISIBLE);
            binding.llKSongVipContent.setVisibility(View.VISIBLE);
            binding.viewSplit.setVisibility(View.VISIBLE);

            binding.tvUserNoVip.setVisibility(View.GONE);

            binding.tvMusicVipInfo.setText(getResources().getString(R.string.kugou_music_vip_end_time1) + " " + userInfo.getVip_end_time());
            binding.tvKSongVipInfo.setText(getResources().getString(R.string.kugou_k_song_vip_end_time1) + " " + kSongUserInfo.getVip_end_time());
        } else {
            // With music active and k-song not, the music section shows its end-time label and
            // date. The k-song section shows as expired with the divider if it has an end time;
            // otherwise it and the divider are hidden.
            if (userInfo.is_vip() == true && kSongUserInfo.is_vip() == false) {
                binding.llMusicVipContent.setVisibility(View.VISIBLE);
                binding.tvMusicVipInfo.setText(getResources().getString(R.string.kugou_music_vip_end_time1) + " " + userInfo.getVip_end_time());

                binding.tvUserNoVip.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(kSongUserInfo.getVip_end_time())) {
                    binding.llKSongVipContent.setVisibility(View.VISIBLE);
                    binding.ivKSongVipIcon.setVisibility(View.GONE);
                    binding.tvKSongVipInfo.setText(getResources().getString(R.string.song_vip_invalid1));
                    binding.viewSplit.setVisibility(View.VISIBLE);
                } else {
                    binding.llKSongVipContent.setVisibility(View.GONE);
                    binding.viewSplit.setVisibility(View.GONE);
                }
            }
            // Mirrors the case above, with music and k-song swapped.
            if (userInfo.is_vip() == false && kSongUserInfo.is_vip() == true) {
                binding.llKSongVipContent.setVisibility(View.VISIBLE);
                binding.tvKSongVipInfo.setText(getResources().getString(R.string.kugou_k_song_vip_end_time1) + " " + kSongUserInfo.getVip_end_time());

                binding.tvUserNoVip.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(userInfo.getVip_end_time())) {
                    binding.llMusicVipContent.setVisibility(View.VISIBLE);
                    binding.ivMusicVipIcon.setVisibility(View.GONE);
                    binding.tvMusicVipInfo.setText(getResources().getString(R.string.music_vip_invalid1));
                    binding.viewSplit.setVisibility(View.VISIBLE);
                } else {
                    binding.llMusicVipContent.setVisibility(View.GONE);
                    binding.viewSplit.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Change account closes this screen and opens the change-account page; logout only shows
        // the dialog here.
        if (v.getId() == R.id.btn_change_account) {
            this.finish();
            RouteNavigator.openChangeKugouAccount(this);
        } else if (v.getId() == R.id.btn_logout) {
            logoutDialog.show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
