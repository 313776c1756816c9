/*
 * Dialog base that, whenever a key event is not consumed by normal dispatch, passes the event and
 * the dialog's content view to FocusAnimations.shakeOnKey.
 */
package tv.fun.orange.commonres.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import tv.fun.orange.commonres.widget.FocusAnimations;

public class BaseShakeDialog extends Dialog {

    public BaseShakeDialog(Context context) {
        super(context);
    }

    public BaseShakeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes the first child of the window's content frame, which is the root view given to
     * setContentView, so the content must be set before keys arrive.
     */
    private View getContentView(Dialog dialog) {
        return ((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled) FocusAnimations.shakeOnKey(getContentView(this), event);
        return handled;
    }
}
