/*
 * Top navigation bar that inflates item_tab_top_navigation into itself and shows a search icon, a
 * logo, a VIP entry and one of two avatar views: an avatar image when signed in or a sign-in icon
 * when not. The choice is made at construction from the login service in RouteNavigator and again
 * whenever a login, user-info or logout event arrives through EventBus on the main thread. The
 * view stays registered with EventBus while attached and unregisters on detach. A server-pushed
 * activity set through refreshTopFloatAct replaces the VIP button's image and redirects its click.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.event.KugouLogoutEvent;
import tv.fun.orange.common.event.KugouUserInfoEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugouhomepage.R;

public class NavigationView extends LinearLayout implements View.OnClickListener {
    
    private static final String TAG = "NavigationView";
    
    private ImageView searchIcon;
    private RelativeLayout avatarLayout;
    private ImageView avatarImage;
    private ImageView avatarIcon;
    private ImageView vipIcon;
    private RelativeLayout vipLayout;
    private HeaderLogoView logoView;
    private TextView titleText;
    private ImageView extraIcon;

    /**
     * Set only by refreshTopFloatAct when it receives an activity with a non-empty image; a later
     * null or image-less call leaves the previous activity in place.
     */
    private AdvertItem topFloatAct;
    private boolean topFloatEnabled = false;

    public NavigationView(Context context) {
        this(context, null);
    }
    
    /**
     * Hides the signed-in avatar and shows the sign-in icon; if the search icon holds focus, the
     * icon is made focusable first so that requestFocus can move focus onto it.
     */
    private void showLoggedOutAvatar(){
        avatarLayout.setVisibility(GONE);
        avatarIcon.setVisibility(VISIBLE);
        if(searchIcon.hasFocus()) {
            avatarIcon.setFocusable(true);
            avatarIcon.requestFocus();
        }
    }
    
    /**
     * Picks the avatar state from the login service's current isLoggedIn answer.
     */
    private void refreshLoginState() {
        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
            showLoggedInAvatar();
        } else {
            showLoggedOutAvatar();
        }
    }
    
    private void bindClickListeners() {
        searchIcon.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        avatarIcon.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
    }
    
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // view.findViewById and findViewById search the same tree.
        View view = inflater.inflate(R.layout.item_tab_top_navigation, this);
        
        searchIcon = view.findViewById(R.id.home_top_search_icon);
        avatarLayout = view.findViewById(R.id.home_tab_avatar_layout);
        avatarImage = view.findViewById(R.id.home_tab_avatar);
        avatarIcon = view.findViewById(R.id.home_top_avatar_icon);
        vipIcon = findViewById(R.id.home_top_new_vip_icon);
        vipLayout = view.findViewById(R.id.home_top_vip_layout);
        logoView = view.findViewById(R.id.header_logo);

        // Runs after every lookup above, since both steps use those views and would fail on null
        // fields.
        refreshLoginState();
        bindClickListeners();
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so registration with EventBus always happens before
     * the views exist; an event delivered later on the main thread finds them assigned.
     */
    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice, so the check skips the
        // construction-time registration and only re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view no longer on screen and drops
        // the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    
    /**
     * Mirrors showLoggedOutAvatar, then asks the login service to refresh user info and loads its
     * icon URL into the avatar image with a placeholder.
     */
    private void showLoggedInAvatar() {
        avatarLayout.setVisibility(VISIBLE);
        avatarIcon.setVisibility(GONE);
        if(searchIcon.hasFocus()) {
            avatarLayout.setFocusable(true);
            avatarLayout.requestFocus();
        }
        RouteNavigator.getKugouLoginService().refreshUserInfo();
        ImageLoader.displayImageWithPlaceholder(getContext(), avatarImage,
                RouteNavigator.getKugouLoginService().getKugouUserIcon());
    }
    
    public void refreshLogo() {
        logoView.registerObservers();
    }

    /**
     * Ignores null data or an empty image URL; otherwise stores the activity, clears noTopFloat so
     * the VIP click opens it, loads its image into the VIP icon and reports an exposure for it.
     */
    public void refreshTopFloatAct(AdvertItem data) {
        Log.d(TAG, "==refreshTopFloatAct==" + data);
        if (data != null && !TextUtils.isEmpty(data.getActivityImg())) {
            this.topFloatAct = data;
            noTopFloat = false;
            ImageLoader.displayImageView(data.getActivityImg(), vipIcon);
            StatReporter.getInstance().reportActivityExposure(topFloatAct);
        }
    }

    public void showNewVipIcon() {
        vipIcon.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.icon_home_top_new_vip));
    }
    
    // Keep focus from leaving to the left while the search icon is focused
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && searchIcon.hasFocus()) { 
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Login and user-info events both lead to the signed-in avatar; main-thread delivery is
     * required because these handlers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabLoginInState(KugouLoginEvent event) {
        showLoggedInAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabLoginInState(KugouUserInfoEvent event) {
        showLoggedInAvatar();
    }

    /**
     * Switches to the sign-in icon on the main thread after a logout event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabLoginOutState(KugouLogoutEvent event) {
        showLoggedOutAvatar();
    }

    /**
     * Starts true and is cleared only by refreshTopFloatAct; together with a non-null topFloatAct
     * it decides which action the VIP button runs.
     */
    private volatile boolean noTopFloat = true;
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Each branch matches one distinct view id, so a single click triggers at most one branch.
        if(v.getId() == R.id.home_top_search_icon) {
            RouteNavigator.openEmptySearch(getContext());
        }
        if(v.getId() == R.id.home_tab_avatar_layout) {
            RouteNavigator.openAccountDetail(getContext());
        }
        if(v.getId() == R.id.home_top_avatar_icon) {
            RouteNavigator.openLoginPage(getContext());
            CommonReportEntry.getInstance().setP_source("2");
        }
        if(v.getId() == R.id.home_top_vip_layout) {
            // With a stored activity the click is handed to the activity manager; otherwise the
            // pay source is set to "2", the page source to "3" when signed in, and the logged-in
            // page opens.
            if (!noTopFloat && topFloatAct != null) {
                Log.d(TAG, "==点击处理服务端下发顶部浮层活动==" + topFloatAct);
                ProviderRouter.getActManagerProvider().showAction(getContext(), topFloatAct);
            } else {
                CommonReportEntry.getInstance().setPay_source("2");
                if (RouteNavigator.loginWrapService.isLoggedIn()) {
                    CommonReportEntry.getInstance().setP_source("3");
                }
                RouteNavigator.openLoggedInPage(getContext());
            }
        }
    }
}
