/*
 * Bottom-anchored, full-width toast dialog whose look is chosen by a Style. The constructor
 * inflates the layout and applies the style, and only a HIGHLIGHT dialog makes its window
 * focusable. Callers then set the text through showMessage or setText, and may register a click
 * listener and a dismiss callback. A click on the message view, or a call to performClick, runs
 * the listener and then dismisses unless setIsAlways(true) was called. Every dismiss, whether from
 * a click or a direct call, is reported to the hide callback.
 */
package tv.fun.orange.commonres.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ToastManager;

public class FunToastDialog extends BaseShakeDialog implements View.OnClickListener {
    public enum Style {NORMAL, HIGHLIGHT, GOLD, GREEN}

    private boolean alwaysShow = false;
    private View.OnClickListener clickListener;
    private ToastManager.DismissCallback hideListener;
    private TextView messageView;
    private TextView buttonView;
    private String message;
    private LinearLayout container;

    public FunToastDialog(Context context) {
        this(context, Style.NORMAL);
    }

    public FunToastDialog(Context context, Style style) {
        super(context, R.style.Network_Top_Tips);
        View risesAuthView = LayoutInflater.from(context).inflate(R.layout.fun_toast_dialog_layout, null);
        messageView = risesAuthView.findViewById(R.id.message);
        // iconView is read by applyStyle below, so it has to be assigned before applyStyle runs.
        iconView = risesAuthView.findViewById(R.id.icon);
        buttonView = risesAuthView.findViewById(R.id.button);
        container = risesAuthView.findViewById(R.id.container);
        // Only the message text is wired to onClick; the style button gets no listener here.
        messageView.setOnClickListener(this);
        applyStyle(style);
        setContentView(risesAuthView);
        Window dialogWindow = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the toast a strip
        // along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Only HIGHLIGHT takes key focus; the other styles stay non-focusable, so key input keeps
        // going to the window underneath.
        if (style == Style.HIGHLIGHT) {
            setFocusable(true);
        } else {
            setFocusable(false);
        }
    }

    /**
     * 隐藏提示框
     */
    @Override
    public void dismiss() {
        // The hide callback runs after the window is dismissed, on every dismiss call, including
        // those made from onClick and performClick.
        super.dismiss();
        if (hideListener != null) {
            hideListener.onDismiss();
        }
    }

    private ImageView iconView;

    private Style style;

    /**
     * The style argument only decides the highlighting here and does not restyle the dialog. For
     * HIGHLIGHT, text from the first 【 to the last 】 is colored green, both brackets included. For
     * "Press 【OK】 now", start is 6 and end is 9, and the span covers indices 6 to 9 because end +
     * 1 = 10 is exclusive. Without both brackets the plain text is shown.
     */
    public void showMessage(Style style, String msg) {
        // The raw message is kept for getMessage even when a colored span is what gets displayed.
        message = msg;
        if (style == Style.HIGHLIGHT) {
            int start = msg.indexOf("【");
            int end = msg.lastIndexOf("】");
            if (start >= 0 && end > 0) {
                SpannableString sx = new SpannableString(msg);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
                sx.setSpan(colorSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                messageView.setText(sx);
                return;
            }
        }
        messageView.setText(msg);
    }

    private void applyStyle(Style style) {
        // Stored before the switch so that getStyle reports the style chosen at construction.
        this.style = style;
        switch (style) {
            // GOLD shows the icon and a button labelled from toast_buy_vip. The container gets
            // only left padding, while the message gets left and right padding.
            case GOLD: {
                container.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_32px), 0, 0, 0);
                iconView.setBackgroundResource(R.drawable.toast_vip_icon);
                container.setBackgroundResource(R.drawable.fun_toast_dialog_gold_bg);
                messageView.setTextColor(ResourceCache.getColorById(R.color.toast_text_gold_color));
                messageView.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_24px), 0, ResourceCache.getDimenPixelSize(R.dimen.dimen_32px), 0);

                iconView.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setBackgroundResource(R.drawable.toast_buy_vip_btn_bg);
                buttonView.setText(ResourceCache.getStringById(R.string.toast_buy_vip));
                buttonView.setTextColor(ResourceCache.getColorById(R.color.toast_buy_vip_color));
                break;
            }

            // GREEN shares the gold background but hides the icon and shows a button labelled from
            // toast_login, with black text.
            case GREEN: {
                container.setBackgroundResource(R.drawable.fun_toast_dialog_gold_bg);
                container.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_32px), 0, 0, 0);
                messageView.setTextColor(Color.WHITE);
                messageView.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_24px), 0, ResourceCache.getDimenPixelSize(R.dimen.dimen_32px), 0);

                iconView.setVisibility(View.GONE);
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setBackgroundResource(R.drawable.toast_login_btn_bg);
                buttonView.setText(ResourceCache.getStringById(R.string.toast_login));
                buttonView.setTextColor(ResourceCache.getColorById(R.color.black));
                break;
            }

            // NORMAL and HIGHLIGHT hide the icon and pad the container equally on both sides.
            // Button visibility is left as the layout defines it.
            case NORMAL:
            case HIGHLIGHT: {
                container.setBackgroundResource(R.drawable.fun_toast_dialog_bg);
                messageView.setTextColor(Color.WHITE);
                container.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_80px), 0, ResourceCache.getDimenPixelSize(R.dimen.dimen_80px), 0);
                iconView.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    public Style getStyle() {
        return style;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        if (!alwaysShow) {
            dismiss();
        }
    }

    /**
     * setFlags(value, mask) changes only FLAG_NOT_FOCUSABLE: a value of 0 clears it so the window
     * can take key focus, and passing the flag itself sets it.
     */
    public void setFocusable(boolean focusable) {
        if (focusable) {
            getWindow().setFlags(0,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void setIsAlways(boolean isAlways) {
        alwaysShow = isAlways;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnHideListener(ToastManager.DismissCallback listener) {
        hideListener = listener;
    }

    public void setText(String text){
        messageView.setText(text);
    }

    public boolean hasClickListener() {
        return clickListener != null;
    }

    /**
     * Triggers the click action from code. The listener receives a null view, so it must not rely
     * on its argument. Exceptions thrown while dismissing are caught and printed instead of
     * reaching the caller.
     */
    public void performClick() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
        try {
            if (!alwaysShow) {
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
