/*
 * Small non-focusable toast anchored to the bottom-right corner, showing an icon beside a styled
 * message. Callers set the text, icon and icon size after construction. The window never takes key
 * focus, so key input stays with the window underneath.
 */
package tv.fun.orange.commonres.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.widget.FocusTextView;

public class ToastDialog extends BaseShakeDialog {
    private ImageView iconView;
    private FocusTextView messageView;

    public interface ClickCallback {
        void onClick(View v);
    }

    public ToastDialog(Context context) {
        super(context, R.style.Network_Top_Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.subscibe_toast, null);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        messageView = (FocusTextView) contentView.findViewById(R.id.message_toast_text);
        messageView.setHorizontalFadingEdgeEnabled(false);
        this.setContentView(contentView);
        Window dialogWindow = getWindow();
        // Right and bottom gravity with WRAP_CONTENT on both axes keeps the toast as small as its
        // icon and text, in the corner.
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM); 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setIconSize(int width, int height) {
        // The cast requires the icon's parent in the inflated layout to be a LinearLayout; width
        // and height are in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iconView.setLayoutParams(layoutParams);
    }

    public void setData(SpannableStringBuilder data) {
        messageView.setText(data);
    }

    public void setIcon(Drawable drawable) {
        // The drawable is set as the background, so it stretches to whatever size the icon view
        // has.
        iconView.setBackgroundDrawable(drawable);
    }
}
