/*
 * Base layout for a QR code panel. It reads the QRCodeView styled attributes into public fields,
 * inflates login_qrcode_layout into itself and applies those values to the title, tip, image,
 * spinner and expired overlay. Subclasses supply loadQRCode, disposeAll and onViewDestroy, and the
 * base decides when to call them. Loading starts on attach, or, when loadWhenVisible was set
 * before attachment, each time the view turns VISIBLE. Turning non-visible disposes pending work,
 * and detaching calls onViewDestroy. The expired button hides its overlay and reloads through
 * showLoading and then loadQRCode.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.util.AppUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 二维码基类：解析布局属性，并根据可见性变化加载或释放二维码
 */
@Keep
public abstract class BaseQRCodeView extends LinearLayout {

    /**
     * Appends the instance hash code so log lines from several panels can be told apart;
     * subclasses declare their own TAG, which hides this one only inside their own code.
     */
    public final String TAG = BaseQRCodeView.class.getSimpleName() + hashCode();
    /**
     * In dp; parseAttrs converts it with AppUtil.dip2px to get the default pixel width and height
     * of the image.
     */
    public final int DEFAULT_QRCODE_SIZE = 470;
    public final int DEFAULT_MARGIN = 16;
    /**
     * Seconds, as passed to a timer by KtvWxaQRCodeView.
     */
    public final int LOADING_TIME_OUT = 20;

    public ImageView mIvQRCode;
    public ProgressBar mPbLoading;
    public TextView mTvTitle;
    public View mFlExpired;
    public Button mBtnExpired;
    public TextView mTvTip;
    /**
     * Must be set before attachment to affect the first load: when false, onAttachedToWindow
     * loads; when true, loading waits for onViewVisible.
     */
    public boolean loadWhenVisible = false;
    /**
     * Last visibility seen by both visibility callbacks. Starting at GONE makes the first VISIBLE
     * report count as a change.
     */
    public int curVisibility = View.GONE;
    /**
     * Pixel sizes from attributes; initView resizes the image and the overlay only when both are
     * positive.
     */
    public int qrcodeWidth;
    public int qrcodeHeight;
    public String title;
    public int titleColor;
    public int titleTextSize;
    public int titleMarginBottom;
    public boolean isTitleVisibility;
    public String tip;
    public int tipColor;
    public int tipTextSize;
    public int tipMarginTop;
    public boolean isTipVisibility;
    public boolean isExpiredEnabled;
    public int expiredColor;
    public int expiredTextSize;
    public int expiredBackground;
    public int qrcodeDefaultRes;
    public int flExpiredBackground;

    public BaseQRCodeView(@NonNull Context context) {
        this(context, null);
    }

    public BaseQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        initView(context);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        // Runs from the constructor before initView, so every field is set before any view is
        // styled. Dimensions are read in pixels and truncated to int.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView);
        if (typedArray != null) {
            int defaultQRSize = AppUtil.dip2px(DEFAULT_QRCODE_SIZE);
            int defaultMarginSize = AppUtil.dip2px(DEFAULT_MARGIN);
            qrcodeWidth = (int) typedArray.getDimension(R.styleable.QRCodeView_qrcodeWidth, defaultQRSize);
            qrcodeHeight = (int) typedArray.getDimension(R.styleable.QRCodeView_qrcodeHeight, defaultQRSize);
            title = typedArray.getString(R.styleable.QRCodeView_title);
            titleColor = typedArray.getColor(R.styleable.QRCodeView_titleColor, Color.WHITE);
            // The default is the field's own value, still 0 here, so without the attribute
            // initView keeps the title size from the layout.
            titleTextSize = (int) typedArray.getDimension(R.styleable.QRCodeView_titleSize, titleTextSize);
            titleMarginBottom = (int) typedArray.getDimension(R.styleable.QRCodeView_titleMarginBottom, defaultMarginSize);
            isTitleVisibility = typedArray.getBoolean(R.styleable.QRCodeView_titleVisibility, true);
            tip = typedArray.getString(R.styleable.QRCodeView_tip);
            tipColor = typedArray.getColor(R.styleable.QRCodeView_tipColor, Color.WHITE);
            // Defaults to 12 pixels, and the expired button's size falls back to this value in
            // turn.
            tipTextSize = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_tipSize, 12);
            tipMarginTop = (int) typedArray.getDimension(R.styleable.QRCodeView_tipMarginTop, defaultMarginSize);
            isTipVisibility = typedArray.getBoolean(R.styleable.QRCodeView_tipVisibility, true);
            isExpiredEnabled = typedArray.getBoolean(R.styleable.QRCodeView_expiredEnabled, true);
            expiredColor = typedArray.getColor(R.styleable.QRCodeView_expiredColor, Color.BLACK);
            expiredTextSize = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_expiredSize, tipTextSize);
            expiredBackground = typedArray.getResourceId(R.styleable.QRCodeView_expiredBackground, R.drawable.btn_default);
            qrcodeDefaultRes = typedArray.getResourceId(R.styleable.QRCodeView_qrcodeDefaultSrc, R.drawable.qrcode_default);
            flExpiredBackground = typedArray.getColor(R.styleable.QRCodeView_flExpiredBackground, Color.parseColor("#eebbbbbb"));
            // Recycled only after the last read; the array must not be touched after this.
            typedArray.recycle();
        }
    }

    /**
     * Attaches the inflated layout to this view and styles its children from the parsed fields.
     * Title and tip text are replaced only when non-empty, so the layout's own text stays
     * otherwise.
     */
    public void initView(Context context) {
        KGLog.d(TAG, "initView");
        View rootView = View.inflate(context, R.layout.login_qrcode_layout, this);
        mIvQRCode = rootView.findViewById(R.id.iv_qrcode);
        mPbLoading = rootView.findViewById(R.id.pb_loading);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mFlExpired = rootView.findViewById(R.id.fl_expired);
        mBtnExpired = rootView.findViewById(R.id.btn_expired);
        mTvTip = rootView.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
        }
        mTvTitle.setTextColor(titleColor);
        if (titleTextSize > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        mTvTitle.setVisibility(isTitleVisibility ? View.VISIBLE : View.GONE);
        mTvTip.setTextColor(tipColor);
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        mTvTip.setVisibility(isTipVisibility ? View.VISIBLE : View.GONE);

        // Margins are edited in place on the existing params; a hidden title or tip keeps the
        // margins from the layout.
        if (isTitleVisibility) {
            LayoutParams titleLp = (LayoutParams) mTvTitle.getLayoutParams();
            titleLp.setMargins(titleLp.leftMargin, titleLp.topMargin, titleLp.rightMargin, titleMarginBottom);
        }

        if (isTipVisibility) {
            LayoutParams tipLp = (LayoutParams) mTvTip.getLayoutParams();
            tipLp.setMargins(tipLp.leftMargin, tipMarginTop, tipLp.rightMargin, tipLp.bottomMargin);
        }

        mBtnExpired.setTextColor(expiredColor);
        mBtnExpired.setTextSize(TypedValue.COMPLEX_UNIT_PX, expiredTextSize);
        mBtnExpired.setBackgroundResource(expiredBackground);
        mFlExpired.setBackgroundColor(flExpiredBackground);
        // The image and the expired overlay get identical sizes, e.g. with no attributes both take
        // dip2px(470) for width and height.
        if (qrcodeWidth > 0 && qrcodeHeight > 0) {
            ViewGroup.LayoutParams lp = mIvQRCode.getLayoutParams();
            lp.width = qrcodeWidth;
            lp.height = qrcodeHeight;
            mIvQRCode.setLayoutParams(lp);

            ViewGroup.LayoutParams lpExpired = mFlExpired.getLayoutParams();
            lpExpired.width = qrcodeWidth;
            lpExpired.height = qrcodeHeight;
            mFlExpired.setLayoutParams(lpExpired);
        }

        // Shows the placeholder until a subclass sets a real bitmap; skipped when the resource id
        // is not positive.
        if (qrcodeDefaultRes > 0) {
            mIvQRCode.setImageResource(qrcodeDefaultRes);
        }

        mBtnExpired.setOnClickListener(this::onExpiredClicked);
    }

    /**
     * Starts loading at once unless loading is deferred to visibility; showLoading runs first so
     * the spinner is up while the subclass fetches.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onAttachedToWindow, loadWhenVisible: " + loadWhenVisible);
        }
        if (!loadWhenVisible) {
            showLoading();
            loadQRCode();
        }
    }

    /**
     * Every detach ends in onViewDestroy, so subclass teardown runs even without a call to
     * release.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KGLog.d(TAG, "onDetachedFromWindow");
        onViewDestroy();
    }


    /**
     * Hides the overlay, then reloads; reloadQRCode's showLoading hides it again before the new
     * load starts.
     */
    private void onExpiredClicked(View v) {
        mFlExpired.setVisibility(View.GONE);
        reloadQRCode();
    }

    /**
     * Disposes on every call, not only on a change, because both visibility callbacks call it
     * whenever this view is not VISIBLE.
     */
    public void onViewInvisible() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onViewInvisible, loadWhenVisible: " + loadWhenVisible);
        }
        disposeAll();
    }

    /**
     * Acts only when loadWhenVisible is true. It resets the image to the placeholder first, so the
     * old code is not shown while the new one loads.
     */
    public void onViewVisible() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onViewVisible, loadWhenVisible: " + loadWhenVisible);
        }
        if (loadWhenVisible) {
            if (qrcodeDefaultRes > 0) {
                mIvQRCode.setImageResource(qrcodeDefaultRes);
            }
            showLoading();
            loadQRCode();
        }
    }

    /**
     * Tests this view's own visibility, not the reported value, so a change on an ancestor alone
     * neither loads nor disposes. Example: curVisibility is GONE and setVisibility(VISIBLE) gives
     * preVisibility GONE, which calls onViewVisible; a second VISIBLE report finds preVisibility
     * VISIBLE and does nothing.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onVisibilityChanged, this.getVisibility(): " + this.getVisibility()
                    + ", visibility: " + visibility);
            KGLog.d(TAG, "curVisibility: " + curVisibility);
        }
        int preVisibility = curVisibility;
        curVisibility = this.getVisibility();
        if (this.getVisibility() == View.VISIBLE) {
            if (preVisibility != View.VISIBLE) {
                onViewVisible();
            }
        } else {
            onViewInvisible();
        }
    }

    /**
     * Same logic as onVisibilityChanged and shares curVisibility, so window changes while this
     * view stays VISIBLE start no reload; the window's visibility value is only logged.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onWindowVisibilityChanged, this.getVisibility(): " + this.getVisibility()
                    + ", visibility: " + visibility);
            KGLog.d(TAG, "curVisibility: " + curVisibility);
        }
        int preVisibility = curVisibility;
        curVisibility = this.getVisibility();
        if (this.getVisibility() == View.VISIBLE) {
            if (preVisibility != View.VISIBLE) {
                onViewVisible();
            }
        } else {
            onViewInvisible();
        }
    }

    /**
     * Runs the same teardown as detach, preceded by disposeAll, without removing the view.
     */
    public void release() {
        KGLog.d(TAG, "release");
        disposeAll();
        onViewDestroy();
    }

    public void reloadQRCode() {
        KGLog.d(TAG, "reloadQRCode");
        showLoading();
        loadQRCode();
    }

    /**
     * Hides any expired overlay and shows the spinner; subclasses hide the spinner once a code is
     * shown.
     */
    public void showLoading() {
        mFlExpired.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onViewInvisible and release; must cancel pending subclass work.
     */
    public abstract void disposeAll();

    /**
     * Called after showLoading from the attach, visibility and reload paths.
     */
    public abstract void loadQRCode();

    /**
     * Called on detach and from release.
     */
    public abstract void onViewDestroy();

    /**
     * Changing this after attachment starts or stops no load by itself.
     */
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setLoadWhenVisible, loadWhenVisible: " + loadWhenVisible);
        }
        this.loadWhenVisible = loadWhenVisible;
    }

    public void setTitleVisibility(@Visibility int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * setTextSize(float) takes scaled pixels, while initView applies attribute sizes in raw
     * pixels; the tip and expired button setters below behave the same.
     */
    public void setTitleTextSize(int textSize) {
        mTvTitle.setTextSize(textSize);
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    public void setTipVisibility(@Visibility int visibility) {
        mTvTip.setVisibility(visibility);
    }

    public void setTipTextColor(@ColorInt int color) {
        mTvTip.setTextColor(color);
    }

    public void setTipTextSize(int textSize) {
        mTvTip.setTextSize(textSize);
    }

    public void setTipText(String text) {
        mTvTip.setText(text);
    }

    public void setBtnExpiredColor(@ColorInt int color) {
        mBtnExpired.setTextColor(color);
    }

    public void setBtnExpiredTextSize(int textSize) {
        mBtnExpired.setTextSize(textSize);
    }

    public void setBtnExpiredBackground(int resid) {
        mBtnExpired.setBackgroundResource(resid);
    }

    public void setFlExpiredBackgroundColor(@ColorInt int color) {
        mFlExpired.setBackgroundColor(color);
    }

    /**
     * Limits the visibility setters to the View constants at compile time; source retention leaves
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    public @interface Visibility {
    }

}
