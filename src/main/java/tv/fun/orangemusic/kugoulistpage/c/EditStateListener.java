package tv.fun.orangemusic.kugoulistpage.c;

public interface EditStateListener {
    
    /**
     * Called with the edit flag as it is after the change.
     */
    void onEditStateChanged(boolean isEditing);
}
