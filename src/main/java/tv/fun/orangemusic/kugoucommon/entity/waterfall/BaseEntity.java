/*
 * Base class that holds the click action string shared by waterfall entries, with a plain getter
 * and setter.
 */
package tv.fun.orangemusic.kugoucommon.entity.waterfall;

/**
 * Base of the waterfall entries: the action a click on the entry performs.
 */
public class BaseEntity {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
