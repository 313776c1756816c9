/*
 * Edit text that reports back-key releases and D-pad up releases to an optional KeyBackListener.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ArabEditText extends EditText {

    public interface KeyBackListener{
        void onKeyBack();
    }

    public ArabEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private KeyBackListener listener;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A D-pad up release fires the callback and still goes through normal dispatch.
        if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction()) {
            if (null != listener) {
                listener.onKeyBack();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back is consumed before the input method sees it: both down and up return true. Only the
        // up event is passed to the superclass and then to the listener.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (KeyEvent.ACTION_UP == event.getAction()) {
                super.dispatchKeyEventPreIme(event);
                if (null != listener) {
                    listener.onKeyBack();
                }
            }
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    public void setListener(KeyBackListener listener){
        this.listener = listener;
    }

}
