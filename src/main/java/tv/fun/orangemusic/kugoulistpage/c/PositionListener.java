package tv.fun.orangemusic.kugoulistpage.c;

/**
 * Both callbacks take a list position, and changes and selections arrive through separate
 * callbacks.
 */
public interface PositionListener {

    void onPositionChanged(int position);

    void onPositionSelected(int position);

    /**
     * Reports the total item count of the list.
     */
    void updateTotalCount(int total);
}
