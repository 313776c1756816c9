/*
 * An ImageSpan that draws its drawable vertically centred in the line box instead of on the
 * baseline. getSize also rewrites the line's font metrics so that the line is sized around the
 * image. draw then translates the canvas to the centred position before painting.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(final Drawable _drawable) {
        super(_drawable);
    }

    public CenteredImageSpan(final Context _context, final int _resourceId) {
        super(_context, _resourceId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(
            final Canvas _canvas,
            final CharSequence _text,
            final int _start,
            final int _end,
            final float _x,
            final int _top,
            final int _y,
            final int _bottom,
            final Paint _paint) {
        Drawable b = getDrawable();
        // The save/restore pair keeps the translation from shifting whatever the canvas draws
        // after this span.
        _canvas.save();
        // The drawable's height is taken from its bounds' bottom. Example: top=0, bottom=40 and a
        // 20px-tall drawable give transY=(40-0-20)/2+0=10, leaving 10px above and 10px below.
        int transY = (_bottom - _top - b.getBounds().bottom) / 2 + _top;
        _canvas.translate(_x, transY);
        b.draw(_canvas);
        _canvas.restore();
    }

    @Override
    public int getSize(
            final Paint _paint,
            final CharSequence _text,
            final int _start,
            final int _end,
            final Paint.FontMetricsInt _fm) {

        final Drawable d = getDrawable();
        final Rect rect = d.getBounds();

        if (_fm != null) {
            // The metrics are only written when the caller asks for them by passing a non-null
            // _fm.
            final Paint.FontMetricsInt fmPaint = _paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;
            final int quarterFontHeight = fontHeight / 4;
            final int halfDrHeight = drHeight / 2;
            // Example: a font height of 40 gives a quarter of 10, and a drawable height of 30
            // gives a half of 15. So ascent=-25 and descent=5, which spans exactly the drawable's
            // 30px, raised by a quarter of the font height.
            _fm.ascent = -(halfDrHeight + quarterFontHeight);
            _fm.descent = halfDrHeight - quarterFontHeight;

            _fm.top = _fm.ascent;
            _fm.bottom = _fm.descent;
        }

        // The advance width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
