/*
 * Dialog base that stores a confirm callback and a cancel callback for subclasses to invoke; this
 * class never calls them itself. Without an explicit theme it uses
 * OrangeBaseDialogStyle_8_PRESENT_DIM.
 */
package tv.fun.orange.commonres.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fun.orange.commonres.R;

public class TreasureBaseDialog extends Dialog {

    /**
     * Public and null until set, so any caller must check before invoking. onConfirm takes an
     * untyped payload whose meaning depends on the subclass.
     */
    public CancelCallback cancelListener;
    public ConfirmCallback confirmListener;


    public TreasureBaseDialog(@NonNull Context context) {
        super(context, R.style.OrangeBaseDialogStyle_8_PRESENT_DIM);
    }

    public TreasureBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TreasureBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnCancelClick(CancelCallback callback) {
        cancelListener = callback;
    }

    public void setOnConfirmClick(ConfirmCallback callback) {
        confirmListener = callback;
    }

    public interface ConfirmCallback {
        public void onConfirm(Object confirmData);
    }

    public interface CancelCallback{
        public void onCancel();
    }
}
