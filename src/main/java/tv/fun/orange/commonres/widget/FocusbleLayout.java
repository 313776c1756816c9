package tv.fun.orange.commonres.widget;

import android.view.View;

/**
 * Interface for the layout which need display some different focus view.
 */
public interface FocusbleLayout {
    /**
     * Check whether focus image view would be clipped by the scroll view.
     * @return true for it should be clipped, otherwise false.
     */
    boolean isFocusClipped();

    /**
     * Set focus status.
     * @param state focus status.
     */
    void setFocusState(FocusState state);

    /**
     * Get current focus status of the layout.
     * @return focus status.
     */
    FocusState getFocusState();

    /**
     * Check whether part of this view should be displayed.
     * @return true for the view should be partly displayed, otherwise false.
     */
    boolean isPartlyDisplayed();

    /**
     * Get the focus view.
     * @return focus view, return null for no fixup focus display.
     */
    View getFocusImage();

    /**
     * Focus status enumeration.
     */
    enum FocusState {
        /**
         * Declaration order gives ordinal() and compareTo the order NONE < SELECTED < FOCUSED.
         */
        NONE, SELECTED, FOCUSED
    }
}
