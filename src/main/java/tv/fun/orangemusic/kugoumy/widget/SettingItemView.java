/*
 * A single setting row with three options. The XML constructor inflates the row and reads
 * attributes for the labels, the VIP badges and an item type. The item type decides the
 * SharedPrefs key under which the chosen option index is stored. A click saves the choice and
 * moves the check icon, but a badged third option first requires VIP and login. EventBus login and
 * VIP-pay events select the third option on sound-quality rows. Focus on certain options is
 * reported to an ItemFocusListener. Owners call register on resume and unregister on pause, on top
 * of the registration done at construction.
 */
package tv.fun.orangemusic.kugoumy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoumy.R;

public class SettingItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "SettingItemView";
    /**
     * Index of the checked option, in the range 0 to 2. It is read from SharedPrefs during
     * inflation.
     */
    private int selectedIndex = 0;
    /**
     * Stays empty when the itemType attribute is missing or not 0, 1 or 2. onClick and
     * saveSelection return early on an empty value, so such a row neither saves nor moves its
     * check icon.
     */
    private String itemType = "";
    private View rootView;

    /**
     * Set through setListener. While it is null, onFocusChange reports nothing.
     */
    private ItemFocusListener focusListener;

    /**
     * Construction from code inflates nothing and attaches no listeners or subscription. Only the
     * attribute constructor builds the row.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Subscribes as soon as the row is built, so events arrive even before a fragment calls
        // register. The isRegistered check matters because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because it sets itemType and bindClickListeners branches on
        // that value.
        initView(context, attrs);
        bindClickListeners();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout to it and returns this view.
        // rootView is therefore the row itself.
        rootView = inflater.inflate(R.layout.setting_item_view, this);
        rootView.setOnFocusChangeListener(this);
        // Every row's first option gets the focus listener here. onFocusChange still only reports
        // for video_decoding rows.
        rootView.findViewById(R.id.first_layout).setOnFocusChangeListener(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemText);
            // A missing or empty label attribute leaves the text defined in setting_item_view
            // unchanged.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.SettingItemText_firstText))) {
                TextView firstText = rootView.findViewById(R.id.first_text);
                firstText.setText(typedArray.getString(R.styleable.SettingItemText_firstText));
            }
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.SettingItemText_secondText))) {
                TextView secondText = rootView.findViewById(R.id.second_text);
                secondText.setText(typedArray.getString(R.styleable.SettingItemText_secondText));
            }
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.SettingItemText_thirdText))) {
                TextView thirdText = rootView.findViewById(R.id.third_text);
                thirdText.setText(typedArray.getString(R.styleable.SettingItemText_thirdText));
            }
            // Each badge flag defaults to false, which hides the icon. The third badge's
            // visibility later decides whether clicking the third option needs VIP and login.
            if (typedArray.getBoolean(R.styleable.SettingItemText_firstVip, false)) {
                ((ImageView) rootView.findViewById(R.id.first_vip_icon)).setVisibility(VISIBLE);
            } else {
                ((ImageView) rootView.findViewById(R.id.first_vip_icon)).setVisibility(GONE);
            }
            if (typedArray.getBoolean(R.styleable.SettingItemText_secondVip, false)) {
                ((ImageView) rootView.findViewById(R.id.second_vip_icon)).setVisibility(VISIBLE);
            } else {
                ((ImageView) rootView.findViewById(R.id.second_vip_icon)).setVisibility(GONE);
            }
            if (typedArray.getBoolean(R.styleable.SettingItemText_thirdVip, false)) {
                ((ImageView) rootView.findViewById(R.id.third_vip_icon)).setVisibility(VISIBLE);
            } else {
                ((ImageView) rootView.findViewById(R.id.third_vip_icon)).setVisibility(GONE);
            }
            // The value -1 is used when the attribute is absent. Values 0, 1 and 2 map to the
            // sound-quality, audio-decoding and video-decoding keys, and any other value leaves
            // itemType empty.
            int type = typedArray.getInt(R.styleable.SettingItemText_itemType, -1);
            switch (type) {
                case 0:
                    Log.e(TAG, "sound_quality_options");
                    itemType = "sound_quality_options";
                    break;
                case 1:
                    Log.e(TAG, "audio_decoding");
                    itemType = "audio_decoding";
                    break;
                case 2:
                    Log.e(TAG, "video_decoding");
                    itemType = "video_decoding";
                    break;
            }
            //获取
            loadSelectedIndex();
            //选中哪个
            updateSelectedIcon(selectedIndex);
            // Recycled only after every attribute, including itemType, has been read.
            typedArray.recycle();
        }
    }

    /**
     * All three options get click handling. Audio rows also get focus reporting on the third
     * option.
     */
    private void bindClickListeners() {
        // Video items report focus on the first option
        if (TextUtils.equals(itemType, "video_decoding")) {
            rootView.findViewById(R.id.first_layout).setOnFocusChangeListener(this);
        }
        // Audio items report focus on the third option
        if (TextUtils.equals(itemType, "audio_decoding")) {
            rootView.findViewById(R.id.third_layout).setOnFocusChangeListener(this);
        }
        rootView.findViewById(R.id.first_layout).setOnClickListener(this);
        rootView.findViewById(R.id.second_layout).setOnClickListener(this);
        rootView.findViewById(R.id.third_layout).setOnClickListener(this);
    }

    /**
     * The key is the itemType string, so the three kinds of row keep separate selections. A row
     * without a type keeps index 0.
     */
    private void loadSelectedIndex() {
        if (TextUtils.isEmpty(itemType)) {
            return;
        }
        selectedIndex = SharedPrefs.getInstance().getInt(itemType);
        Log.d(TAG, "select is" + selectedIndex);
    }

    /**
     * The first and second options save and show immediately. The third option checks VIP before
     * login, and the && chain stops at the first failure. Example: badge visible and VIP invalid,
     * so the login page opens, the VIP status is read again, and if it is still invalid nothing
     * changes. Sound-quality rows are later set to option 2 by the login or VIP-pay events.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(itemType)) {
            return;
        }
        if (v.getId() == R.id.first_layout) {
            int vip_visible = ((ImageView) rootView.findViewById(R.id.first_vip_icon)).getVisibility();
            if (saveSelection(0)) {
                updateSelectedIcon(0);
            }
        }
        if (v.getId() == R.id.second_layout) {
            int vip_visible = ((ImageView) rootView.findViewById(R.id.second_vip_icon)).getVisibility();
            if (saveSelection(1)) {
                updateSelectedIcon(1);
            }
        }
        if (v.getId() == R.id.third_layout) {
            int vip_visible = ((ImageView) rootView.findViewById(R.id.third_vip_icon)).getVisibility();
            if (vip_visible == View.VISIBLE) {
                if (!ensureVipLogin() || !ensureLogin()) {
                    return;
                }
            }
            if (saveSelection(2)) {
                updateSelectedIcon(2);
            }

        }
    }

    /**
     * Besides the index, it sets a shared "setting_bean_set" flag to true on every save. It
     * returns false only when the row has no item type, which also suppresses the icon update in
     * callers.
     */
    private boolean saveSelection(int index) {
        if(TextUtils.isEmpty(itemType)){
            return false;
        }
        SharedPrefs.getInstance().setInt(itemType, index);
        SharedPrefs.getInstance().setBoolean("setting_bean_set", true);
        return true;
    }

    /**
     * Returns early when VIP is already valid. Otherwise it sets the report's p_source to "4",
     * opens the login page, and returns whatever VIP status the service reports right after.
     */
    private boolean ensureVipLogin() {
        if (RouteNavigator.getKugouLoginService().isVipValid()) {
            return true;
        }
        CommonReportEntry.getInstance().setP_source("4");
        RouteNavigator.openLoginPage(getContext());
        return RouteNavigator.getKugouLoginService().isVipValid();
    }

    /**
     * Idempotent: calling it several times, for example after the constructor has already
     * registered, leaves a single subscription.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. It is ignored unless either login
     * service reports a login. Any login event, not only one started from this row, selects option
     * 2 on sound-quality rows, and it does so without checking VIP.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventSettingLoginThread(final KugouLoginEvent event) {
        Log.e(TAG, "login   itemType  " + itemType);
        if (event == null) {
            return;
        }
        if (!RouteNavigator.getKugouLoginService().isLoggedIn()
                && !RouteNavigator.getKugouLoginService().isKugouLoggedIn()) {
            return;
        }
        if (TextUtils.equals(itemType, "sound_quality_options")) {
            saveSelection(2);
            updateSelectedIcon(2);
        }
    }

    /**
     * Unlike the login handler, this one does not check login state. Any VIP payment-end event
     * selects option 2 on sound-quality rows.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventSettingVipThread(final KugouVipPayEndEvent event) {
        Log.e(TAG, "vip itemType  " + itemType);
        if (event == null) {
            return;
        }
        if (TextUtils.equals(itemType, "sound_quality_options")) {
            saveSelection(2);
            updateSelectedIcon(2);
        }
    }

    /**
     * Passes if either login service reports a login. Otherwise it sets the report's pay_source to
     * "4", opens the logged-in page, and returns only isLoggedIn as read immediately after.
     */
    private boolean ensureLogin() {
        if (!RouteNavigator.getKugouLoginService().isLoggedIn()
                && !RouteNavigator.getKugouLoginService().isKugouLoggedIn()) {
            CommonReportEntry.getInstance().setPay_source("4");
            RouteNavigator.openLoggedInPage(getContext());
            return RouteNavigator.getKugouLoginService().isLoggedIn();
        }
        return true;
    }

    /**
     * All three check icons are hidden first, so exactly one is visible for an index from 0 to 2.
     * Any other index leaves none shown, for example a stored value of 5.
     */
    private void updateSelectedIcon(int selectedIndex) {
        ((ImageView) rootView.findViewById(R.id.first_selected_icon)).setVisibility(GONE);
        ((ImageView) rootView.findViewById(R.id.second_selected_icon)).setVisibility(GONE);
        ((ImageView) rootView.findViewById(R.id.third_selected_icon)).setVisibility(GONE);
        switch (selectedIndex) {
            case 0:
                ((ImageView) rootView.findViewById(R.id.first_selected_icon)).setVisibility(VISIBLE);
                break;
            case 1:
                ((ImageView) rootView.findViewById(R.id.second_selected_icon)).setVisibility(VISIBLE);
                break;
            case 2:
                ((ImageView) rootView.findViewById(R.id.third_selected_icon)).setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Only focus gains are reported. The first option of a video_decoding row maps to
     * onTopFocused, and the third option of an audio_decoding row maps to onBottomFocused.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusListener == null) return;

        if (hasFocus && v.getId() == R.id.first_layout) {
            if (TextUtils.equals(itemType, "video_decoding")) {
                focusListener.onTopFocused();
            }
        }
        if (hasFocus && v.getId() == R.id.third_layout) {
            if (TextUtils.equals(itemType, "audio_decoding")) {
                focusListener.onBottomFocused();
            }
        }
    }

    /**
     * Replaces any previous listener. Passing null turns off the focus callbacks.
     */
    public void setListener(ItemFocusListener listener){
        this.focusListener = listener;
    }
}
