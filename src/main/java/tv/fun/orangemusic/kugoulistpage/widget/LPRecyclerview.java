/*
 * A RecyclerViewExt that drops rapidly repeated key events and can report whether vertical
 * scrolling has reached the end.
 */
package tv.fun.orangemusic.kugoulistpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class LPRecyclerview extends RecyclerViewExt {
    private static final String TAG = "LPRecyclerview";
    private long lastKeyTime;
    private int lastAction;
    private int lastKeyCode;

    public boolean isAtBottom() {
        // True once the visible extent plus the offset covers the full range. For example, extent
        // 400 and offset 600 against range 1000 counts as bottom, as does content shorter than the
        // view.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    public LPRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallow the same key event repeated within 100 ms
        if(event.getAction() == lastAction && event.getKeyCode() == lastKeyCode && System.currentTimeMillis() - lastKeyTime <= 100){
            return true;
        }
        // Only events that pass refresh these fields, so a held key lets one repeat through
        // roughly every 100 ms.
        lastKeyTime = System.currentTimeMillis();
        lastAction = event.getAction();
        lastKeyCode = event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }
}
