/*
 * Read-only accessors for one advert entry: its display window, duration, priority, action and
 * entry parameters, image data, display limits and triggers, with the daily display count and
 * group id typed as Object.
 */
package tv.fun.orange.router.activities;

public interface AdvertItem {
    int getDuration();
    String getName();
    int getStartTime();
    int getEndTime();
    String getActionType();
    String getActionParams();
    String getEntryType();
    int getPriority();
    String getEntryParams();
    String getEntryParamsP1();
    String getComepareStr();
    int getDisplayTimes();
    Object getDisplayTimesDay();
    int getDisplayInterval();
    String getImgType();
    String getActivityImg();
    int getId();
    String getTriggers();
    String getP1();
    String getP2();
    Object getGroupId();
}
