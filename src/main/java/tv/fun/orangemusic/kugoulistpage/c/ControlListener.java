package tv.fun.orangemusic.kugoulistpage.c;

/**
 * Two control callbacks with no arguments. Each implementer decides what they mean.
 */
public interface ControlListener {

    void onControlOne();
    void onControlTwo();
}
