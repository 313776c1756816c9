/*
 * Draws a drawable over a view's area grown by the drawable's padding, so that something like a
 * frame can reach outside the view. A stateful drawable takes the view's drawable state and is
 * always drawn; any other drawable is drawn only while the view is enabled and focused.
 */
package tv.fun.orange.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.StateSet;
import android.view.View;

public class StateDrawableHelper {
  private static final int[] FOCUSED_STATE_SET = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused };

  private final Drawable drawable;
  private final Rect padding;

  public StateDrawableHelper(final Resources res, final int drawableId) {
    this(res.getDrawable(drawableId));
  }

  public StateDrawableHelper(final Drawable drawable) {
    super();

    this.drawable = drawable;
    this.padding = new Rect();
    // Padding is read once here, and drawInBounds replaces it with the current child's padding for
    // container drawables, so getPadding reflects the last draw.
    this.drawable.getPadding(padding);
  }

  public void draw(final Canvas canvas, final View view) {
    if (drawable.isStateful()) {
      drawable.setState(view.getDrawableState());
      drawInBounds(canvas, view);
    } else if (StateSet.stateSetMatches(FOCUSED_STATE_SET, view.getDrawableState())) {
      drawInBounds(canvas, view);
    }
  }

  public void drawInBounds(final Canvas canvas, final View view) {
    Drawable drawable = this.drawable;

    if (drawable instanceof DrawableContainer) {
      drawable = ((DrawableContainer) drawable).getCurrent();
      if (drawable == null) {
        return;
      }

      drawable.getPadding(padding);
    }

    // The padding is placed outside the view: with 10 px padding on all sides, a 100x50 view gives
    // bounds (-10, -10, 110, 60).
    drawable.setBounds(-padding.left, -padding.top, (view.getWidth() + padding.right), (view.getHeight() + padding.bottom));
    drawable.draw(canvas);
  }

  public Rect getPadding() {
    return padding;
  }

}
