package app.lyrics.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One static TextView is reused for every call, so calls must not overlap across threads.
 */
public class TextBitmapRenderer {
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    public static final String TAG = "LyricsProvider";
    public static ViewGroup.LayoutParams layoutParams;
    public static TextView textView;

    /**
     * The next renderText then builds a fresh view from its context.
     */
    public static void reset() {
        textView = null;
        layoutParams = null;
    }

    /**
     * The context is used only when the view is created; later calls keep that first view until
     * reset().
     */
    public static Bitmap renderText(Context context, String text, Typeface typeface) {
        if (textView == null) {
            textView = new TextView(context);
            // -2 is WRAP_CONTENT for both dimensions.
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(typeface);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setText(text);
        textView.setLines(1);
        // Mode 0 is UNSPECIFIED, so the view takes its natural one-line size.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, textView.getWidth()), textView.getHeight(), Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
