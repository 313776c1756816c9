/*
 * Holds a float position and an integer size, which ListFocusAnimator interpolates between two
 * focus locations.
 */
package tv.fun.orange.commonres.widget;

public class FocusBounds {
    public float x, y;
    public int width, height;

    public FocusBounds(float x, float y, int width, int height) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "x:" + x + ",y:" + y + ",width:" + width + ",height:" + height;
    }
}
