/*
 * Helpers for the toast dialog: they build a rounded solid-colour background, set a Toast's window
 * flags by reflection, and map remote-control key events onto the shared ToastManager dialog,
 * reporting whether each key was consumed.
 */
package tv.fun.orange.commonres.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHelper {

    /**
     * Returns a rectangle filled with color, with a corner radius of 24 sp converted to pixels by
     * DensityUtil.spToPx.
     */
    public static Drawable createRoundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        //设置圆角
        drawable.setCornerRadius(DensityUtil.spToPx(context, 24));

        //设置颜色
        drawable.setColor(color);

        return drawable;
    }

    /**
     * Reaches the Toast's private mTN object and its mParams window parameters by reflection and
     * replaces their flags. True leaves only keep-screen-on, so the window is focusable and
     * touchable; false adds not-focusable and not-touchable so input goes past it. A reflection
     * failure, such as a missing field, is printed and ignored, and the flags stay unchanged.
     */
    public static void setToastFlags(Toast toast, boolean isCanceled) {
        try {
            Object mTN = getDeclaredFieldValue(toast, "mTN");
            if (mTN != null) {
                Object mParams = getDeclaredFieldValue(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    if(isCanceled) {
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    } else {
                        //设置 flags: 8+16+128=152
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the field up only on the object's own class, not its superclasses, and makes it
     * accessible before reading; a missing field throws NoSuchFieldException to the caller.
     */
    private static Object getDeclaredFieldValue(Object object, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(name);
        if(field != null) {
            field.setAccessible(true);
            return field.get(object);
        }

        return null;
    }

    /**
     * Returns true when the toast dialog handled the key, so the caller should stop dispatching
     * it. On key up, Enter or D-pad centre clicks a showing dialog only if it has a click
     * listener. Up, down, menu and back dismiss a showing dialog unless its duration is
     * indefinite.
     */
    public static boolean handleKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ) {
                if (ToastManager.getInstance().isDialogShowing() && ToastManager.getInstance().isDialogDismissible()) {
                    ToastManager.getInstance().cancelDialog();
                    return true;
                }
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU || keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ToastManager.getInstance().isDialogShowing() && !ToastManager.getInstance().isIndefinite()) {
                    ToastManager.getInstance().dismiss();
                    return true;
                }
            } else if (ToastManager.getInstance().isDialogShowing() && isNavigationKey(keyEvent.getKeyCode())) {
                return true;
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Consumes the key-down of those same keys while a timed dialog is showing, so only
            // the matching key-up acts on it.
            if (ToastManager.getInstance().isDialogShowing() && isNavigationKey(keyEvent.getKeyCode()) && !ToastManager.getInstance().isIndefinite()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Menu and back count as navigation keys here, alongside up and down.
     */
    public static boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
