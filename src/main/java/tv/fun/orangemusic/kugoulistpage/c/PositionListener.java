package tv.fun.orangemusic.kugoulistpage.c;

/**
 * Both callbacks take a list position, and changes and selections arrive through separate
 * callbacks.
 */
public interface PositionListener {

    void onPositionChanged(int position);

    void onPositionSelected(int position);
}
