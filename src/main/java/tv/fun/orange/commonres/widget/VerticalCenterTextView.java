/*
 * A TextView that moves its text so that the glyph span from ascent to descent is centered in the
 * canvas height, whatever the gravity or padding.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

// 文字垂直居中绘制的TextView
public class VerticalCenterTextView extends TextView{  
  
    private TextPaint textPaint;  

    public VerticalCenterTextView(Context context) {  
        this(context, null);  
    }
  
    public VerticalCenterTextView(Context context, AttributeSet attrs){  
        super(context, attrs);
        this.textPaint = this.getPaint();  
    }  

    @Override  
    protected void onDraw(Canvas canvas){
    	float del = (textPaint.descent() + textPaint.ascent());
    	// ascent is negative, so the centered baseline is (height − (ascent + descent)) / 2.
    	// Example: height 100, ascent −30 and descent 10 give 60, and the canvas shifts by 60
    	// minus the normal baseline.
    	canvas.translate(0, (int)((canvas.getHeight() - del)/2.0f) - this.getBaseline());  
        super.onDraw(canvas);
    }

}
