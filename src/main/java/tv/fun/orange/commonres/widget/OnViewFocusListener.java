/*
 * Callback that receives a single view through onViewFocused.
 */
package tv.fun.orange.commonres.widget;

import android.view.View;

public interface OnViewFocusListener
{
    void onViewFocused(View view);
}
