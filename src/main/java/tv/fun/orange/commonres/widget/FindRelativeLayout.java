/*
 * Reports whether the layout holds any focusable view for a direction other than itself, by
 * counting the list returned from getFocusables.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class FindRelativeLayout extends RelativeLayout {

    public FindRelativeLayout(Context context) {
        super(context);
    }

    public FindRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean hasFocusables(int direction) {
        ArrayList<View> outList = getFocusables(direction);
        if (outList == null) return false;
        int size = outList.size();
        if (size <= 0) return false;
        // a focusable layout is itself part of the list, so it does not count
        if (isFocusable()) {
            // If the list holds the focusable layout and one child, its size of 2 becomes 1 and
            // the method returns true. If the list holds the layout alone, 0 remains and it
            // returns false.
            --size;
            return size > 0;
        }
        return true;
    }
}
