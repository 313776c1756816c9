/*
 * Shows a tab's focus-state icon on the UI thread after FocusImageLoadCallback has decoded it. The
 * view changes only if the tab still has focus when the runnable runs. Otherwise the drawable
 * stays stored on the TabLayout and nothing visible changes.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

class FocusDrawableRunnable implements Runnable {
    final FocusImageLoadCallback focusCallback;
    final Drawable drawable;

    FocusDrawableRunnable(FocusImageLoadCallback focusCallback,
                                 Drawable drawable) {
        this.focusCallback = focusCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if(focusCallback.tabLayout.hasFocus()) {
            focusCallback.tabIndicator.adjustIconSize(this.drawable, focusCallback.iconView, focusCallback.titleView);
            focusCallback.iconView.setImageDrawable(this.drawable);
            focusCallback.titleView.setVisibility(View.INVISIBLE);
        }
    }
}
