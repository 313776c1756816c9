/*
 * Binds the account header on the settings page: avatar, user name, the login button, and two
 * membership rows (music and K-song). The text in each row depends on the login service's VIP,
 * expiry and valid-time answers. Clicking the header root opens account detail or the login page.
 * The login button and both VIP entries share onClick, which sets a report source on
 * CommonReportEntry before navigating. requestHeadFocus moves focus to the header root only while
 * logged out.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.UserInfoItem;
import tv.fun.orangemusic.kugouhome.widgets.LogoutDialog;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSettingHeadBinding;

public class SettingHeadHolder extends BaseReportViewHolder<ItemSettingHeadBinding, UserInfoItem> {

    /**
     * A new dialog is created on each bind while logged in, using the holder's context.
     */
    private LogoutDialog logoutDialog;

    public SettingHeadHolder(ItemSettingHeadBinding binding) {
        super(binding);
        autoScroll = true;
    }

    /**
     * Only the logged-out bind makes the root focusable, so focus is only requested in that state.
     */
    public void requestHeadFocus() {
        if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
            binding.loginHeadRoot.requestFocus();
        }
    }

    @Override
    public Rect getItemOffset() {
        // Built on the first call and cached: 94px-dimen top, which is larger than the other
        // cards' top offsets, 18px-dimen sides, 0 bottom.
        if (itemOffset == null) {
            int offsetTopBottom = GlobalApplication.getDimen(R.dimen.dimen_94px);
            int offsetLeftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(offsetLeftRight, offsetTopBottom, offsetLeftRight, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Login state is read at click time, so a login made after binding already routes to
            // account detail.
            boolean isLogin = RouteNavigator.getKugouLoginService().isLoggedIn();
            if (isLogin) {
                RouteNavigator.openAccountDetail(v.getContext());
            } else {
                CommonReportEntry.getInstance().setP_source("1");
                RouteNavigator.openLogin(v.getContext(), false, false);
            }
        } else if (id == R.id.ktv_vip_entry) {
            CommonReportEntry.getInstance().setPay_source("9");
            RouteNavigator.buyVipByChannelCode(v.getContext(),"sing");
        } else if (id == R.id.rl_vip_entry) {
            CommonReportEntry.getInstance().setPay_source("1");
            RouteNavigator.buyVipByChannelCode(v.getContext(),"music");
        }

    }

    /**
     * Unlike the binding constructor, this one leaves autoScroll unset.
     */
    public SettingHeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(UserInfoItem data, int position) {
        super.bindData(data, position);
        boolean isLogin = RouteNavigator.getKugouLoginService().isLoggedIn();
        if (isLogin) {
            logoutDialog =  new LogoutDialog(context);
            ImageLoader.displayImageWithPlaceholder(binding.anchorHead.getContext(), binding.anchorHead, RouteNavigator.getKugouLoginService().getKugouUserIcon());
            binding.btnLogin.setText(itemView.getContext().getResources().getString(R.string.manage_login_state));
            binding.loginName.setText(RouteNavigator.getKugouLoginService().getKugouUserName());

            //非会员、贵宾会员
            if (RouteNavigator.getKugouLoginService().isVipValid()) {
                // A valid music VIP gets the renew label, and its info line is the valid-time
                // string after a fixed prefix.
                String validTime = RouteNavigator.getKugouLoginService().getVipValidTime();
                binding.btnBuyMusicVip.setText("立即续费");
                validTime = "会员有效期："+validTime;
                binding.infoMusicVip.setText(validTime);
            } else {
                binding.btnBuyMusicVip.setText("开通会员");
                // When the VIP is not valid, the expired flag chooses between the expiry message
                // and the no-VIP guide.
                if(RouteNavigator.getKugouLoginService().isMusicVipExpired()){
                    binding.infoMusicVip.setText(itemView.getContext().getResources().getString(R.string.txt_vip_expire));
                } else {
                    binding.infoMusicVip.setText(itemView.getContext().getResources().getString(R.string.txt_no_vip));
                }
            }

            if (RouteNavigator.getKugouLoginService().isKSongVip()) {
                String validTime = RouteNavigator.getKugouLoginService().getKSongVipValidTime();
                binding.btnBuyKtvVip.setText("立即续费");
                validTime = "会员有效期："+validTime;
                binding.infoKtvVip.setText(validTime);
            } else {
                binding.btnBuyKtvVip.setText("开通会员");
                if(RouteNavigator.getKugouLoginService().isKSongVipExpired()){
                    binding.infoKtvVip.setText(itemView.getContext().getResources().getString(R.string.txt_vip_expire));
                }else {
                    binding.infoKtvVip.setText(itemView.getContext().getResources().getString(R.string.txt_ktv_vip_guid));
                }
            }

        } else {
            // Making the root focusable and clickable here lets requestHeadFocus land on it.
            binding.loginHeadRoot.setFocusable(true);
            binding.loginHeadRoot.setClickable(true);
            ImageLoader.setResourceDefault(binding.anchorHead, R.drawable.setting_head_default, 0);
            binding.btnLogin.setText(itemView.getContext().getResources().getString(R.string.txt_login_btn));
            binding.loginName.setText(itemView.getContext().getResources().getString(R.string.txt_no_login_hint));
            binding.btnBuyKtvVip.setText("开通会员");
            binding.btnBuyMusicVip.setText("开通会员");
            binding.infoMusicVip.setText(itemView.getContext().getResources().getString(R.string.txt_music_vip_guid));
            binding.infoKtvVip.setText(itemView.getContext().getResources().getString(R.string.txt_ktv_vip_guid));

        }

        // Checks login at click time and sets P_source before either route, like the login branch
        // of onClick.
        binding.loginHeadRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                CommonReportEntry.getInstance().setP_source("1");
                if(RouteNavigator.getKugouLoginService().isLoggedIn()){
                    RouteNavigator.openAccountDetail(v.getContext());
                }else {
                    RouteNavigator.openLoginPage(v.getContext());
                }
            }
        });
        // These three views all go to this holder's onClick, which tells them apart by id.
        binding.btnLogin.setOnClickListener(this);
        binding.rlVipEntry.setOnClickListener(this);
        binding.ktvVipEntry.setOnClickListener(this);
    }


}
