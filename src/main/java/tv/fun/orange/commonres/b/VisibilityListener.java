/*
 * Contract for showing, hiding, or setting a shown state with optional animation.
 */
package tv.fun.orange.commonres.b;

public interface VisibilityListener {
    void show();

    void setState(boolean show, boolean anim);

    void hide();
}
