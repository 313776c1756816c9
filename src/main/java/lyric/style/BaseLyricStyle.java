/*
 * Base for styles that draw onto a canvas below a top padding and carry an integer index.
 */
package lyric.style;

import android.graphics.Canvas;

import com.zaltatro.framework.lyric3.BaseLyricView;

public abstract class BaseLyricStyle {

    public int index;
    /**
     * Does nothing here, so the call has no effect unless a subclass overrides it.
     */
    public void setProgress(float f){

    }
    public void setAlpha(int alpha){

    }
    /**
     * 绘制
     */
    public abstract void draw(Canvas canvas, float paddingTop, BaseLyricView lyricView);

    /**
     * 返回索引
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
