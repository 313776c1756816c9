package tv.fun.orangemusic.kugoulistpage.c;

public interface EditStateListener {
    
    /**
     * Called with true once the first row is bound, or with false when the list is empty.
     */
    void onFirstItemBind(boolean itemBound);
}
