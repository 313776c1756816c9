/*
 * Shows the account header of the old settings page. Binding reads the login service: when logged
 * in it shows avatar, name, VIP badge and VIP expiry date; when logged out it shows the login
 * prompt and the non-VIP info background. Binding also sets click handlers for the header, account
 * change, logout and VIP info. requestHeadFocus picks the first focus target from the same login
 * state.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.waterfall.item.UserInfoItem;
import tv.fun.orangemusic.kugouhome.widgets.LogoutDialog;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemOldSettingHeadBinding;

public class OldSettingHeadHolder extends BaseViewHolder<ItemOldSettingHeadBinding, UserInfoItem> {

    /**
     * Created in bindData only on binds where the user is logged in; shown by the logout button.
     */
    private LogoutDialog logoutDialog;

    public OldSettingHeadHolder(ItemOldSettingHeadBinding itemOldSettingHeadBinding) {
        super(itemOldSettingHeadBinding);
        autoScroll = true;
    }

    public OldSettingHeadHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(UserInfoItem data, int position) {
        super.bindData(data, position);
        // Login and VIP state are read at bind time, so the header reflects a later login or
        // logout only after it is bound again.
        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
            logoutDialog = new LogoutDialog(context);
            binding.loginHeadContainer.setVisibility(View.VISIBLE);
            binding.ivLoginUnlogin.setVisibility(View.GONE);
            ImageLoader.displayImageWithPlaceholder(binding.anchorHead.getContext(),binding.anchorHead,
                    RouteNavigator.getKugouLoginService().getKugouUserIcon());
            if (RouteNavigator.getKugouLoginService().isVipValid()) {
                binding.vipIcon.setVisibility(View.VISIBLE);
            } else binding.vipIcon.setVisibility(View.GONE);
            binding.userName.setText(RouteNavigator.getKugouLoginService().getKugouUserName());
            if (!RouteNavigator.getKugouLoginService().isVipValid()) {
                //没有vip
                binding.vipStateTimeContainer.setVisibility(View.GONE);
                binding.vipInfoImg.setBackgroundResource(R.drawable.bg_selector_not_vip_state_info);
            } else {
                //有Vip
                binding.vipStateTimeContainer.setVisibility(View.VISIBLE);
                binding.vipInfoImg.setBackgroundResource(R.drawable.bg_selector_vip_state_info);
                String s = RouteNavigator.getKugouLoginService().getVipValidTime();
                // Expects the validity string to hold the year in characters 0-3, the month in 5-6
                // and the day in 8-9, as in a yyyy-MM-dd layout; a shorter string makes substring
                // throw.
                binding.vipYear.setText(s.substring(0, 4));
                binding.vipMonth.setText(s.substring(5, 7));
                binding.vipDay.setText(s.substring(8, 10));
            }
        } else {
            // The root is made focusable and clickable here so the login prompt can be reached and
            // pressed with the remote.
            binding.loginHeadRoot.setFocusable(true);
            binding.loginHeadRoot.setClickable(true);
            binding.loginHeadContainer.setVisibility(View.GONE);
            binding.ivLoginUnlogin.setVisibility(View.VISIBLE);
            binding.vipStateTimeContainer.setVisibility(View.GONE);
            binding.vipInfoImg.setBackgroundResource(R.drawable.bg_selector_not_vip_state_info);
        }
        // Listeners are set again on every bind. This handler checks login state when clicked, not
        // when bound, and first sets p_source 1 on the shared report entry.
        binding.loginHeadRoot.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonReportEntry.getInstance().setP_source("1");
                if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                    RouteNavigator.openAccountDetail(v.getContext());
                } else RouteNavigator.openLoginPage(v.getContext());
            }
        });
        binding.btnChangeAccount.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openChangeKugouAccount(v.getContext());
            }
        });
        binding.btnLogout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.show();
            }
        });
        binding.vipInfoImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets pay_source 9 on the shared report entry before the VIP page opens, so that
                // page's reporting can tell where it was opened from.
                CommonReportEntry.getInstance().setPay_source("9");
                RouteNavigator.openLoggedInPage(v.getContext());
            }
        });
    }

    public void requestHeadFocus() {
        // Logged in gives focus to the change-account button; logged out gives it to the login
        // header.
        if(RouteNavigator.getKugouLoginService().isLoggedIn()) {
            binding.btnChangeAccount.requestFocus();
        } else {
            binding.loginHeadRoot.requestFocus();
        }
    }

    @Override
    public Rect getItemOffset() {
        // Cached after the first call: 18px left and right, 94px top, 0 bottom.
        if(itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_94px);
            int leftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(leftRight, top, leftRight, 0);
        }
        return itemOffset;
    }
}
