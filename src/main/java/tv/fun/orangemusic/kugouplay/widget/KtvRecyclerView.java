/*
 * Drops a key event whose action and key code match the last dispatched event when it arrives
 * within 100 ms of it, and consumes it by returning true. The timestamp only advances on events
 * that pass. For example, a held key repeating every 50 ms passes at 0, is dropped at 50 and 100,
 * and passes at 150.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class KtvRecyclerView extends RecyclerViewExt {

    private int lastKeyCode;
    private int lastAction;
    private long lastKeyTime3;

    public KtvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == lastAction && event.getKeyCode() == lastKeyCode
                && System.currentTimeMillis() - lastKeyTime3 <= 100) {  // 按键防抖
            return true;
        }
        lastKeyTime3 = System.currentTimeMillis();
        lastAction = event.getAction();
        lastKeyCode = event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

}
