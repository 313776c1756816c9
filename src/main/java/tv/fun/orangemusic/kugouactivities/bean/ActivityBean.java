/*
 * Models the activity-info response as a FunResponse whose payload is a list of Data entries. Each
 * entry describes one activity: its entry point, display limits, timing, image and action. Data
 * exposes its fields through AdvertItem getters. Three of those getters go further and parse the
 * JSON strings held in entryParams and actionParams to pull out p1 and p2 values. Setters assign
 * fields with no checks, and toString prints every field.
 */
package tv.fun.orangemusic.kugouactivities.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunResponse;

/**
 * Adds no members of its own; the generic argument alone fixes the payload type to
 * List<ActivityBean.Data>.
 */
public class ActivityBean extends FunResponse<List<ActivityBean.Data>> {

    /**
     * One activity entry, exposed to other modules through AdvertItem; every getter here
     * overrides that interface.
     */
    public static class Data implements AdvertItem {
        /**
         * entryType :          入口类型
         * actionType :         动作类型
         * activityImg :        图片链接
         * actionParams :       动作参数
         * comepareStr :        匹配字符
         * displayInterval :    展示间隔
         * displayTimes :       展示次数
         * displayTimesDay :    日展示数量
         * duration :           显示时长
         * endTime :            结束时间
         * entryParams :        入口参数
         * groupId :            组id
         * id :                 活动id
         * imgType :            图片类型
         * name :               活动名称
         * priority :           优先级
         * startTime :          开始时间
         * triggers :
         */

        private String entryType;
        private String actionType;
        private String activityImg;
        private String actionParams;
        private String comepareStr;
        /**
         * Counters, timings, id and priority are int, so any field never set stays 0.
         */
        private int displayInterval;
        private int displayTimes;
        /**
         * Typed Object, unlike the int counters beside it, and returned unconverted by
         * getDisplayTimesDay, so readers must check its runtime type before treating it as a
         * number.
         */
        private Object displayTimesDay;
        private int duration;
        private int endTime;
        private String entryParams;
        /**
         * Also Object-typed and passed through getGroupId as is; compare or cast it only after
         * checking its type.
         */
        private Object groupId;
        private int id;
        private String imgType;
        private String name;
        private int priority;
        private int startTime;
        private String triggers;

        /**
         * Getters from here through getTriggers implement AdvertItem and return stored values
         * unchanged, except the three that parse JSON.
         */
        @Override
        public String getActionParams() {
            return actionParams;
        }

        @Override
        public String getActionType() {
            return actionType;
        }

        @Override
        public String getActivityImg() {
            return activityImg;
        }

        @Override
        public String getComepareStr() {
            return comepareStr;
        }

        @Override
        public int getDisplayInterval() {
            return displayInterval;
        }

        @Override
        public int getDisplayTimes() {
            return displayTimes;
        }

        @Override
        public Object getDisplayTimesDay() {
            return displayTimesDay;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getEndTime() {
            return endTime;
        }

        @Override
        public String getEntryParams() {
            return entryParams;
        }

        @Override
        public String getEntryParamsP1() {
            // Returns the string under key p1 of entryParams parsed as a JSON object. Null or
            // empty entryParams skips parsing. A parse failure or any other exception is printed
            // and swallowed, and an absent key also yields null. For example '{"p1":"42"}' gives
            // "42", while 'abc' fails to parse and gives null.
            if (!TextUtils.isEmpty(this.entryParams)) {
                try {
                    // Parsed fresh on every call with nothing cached, so repeated reads pay the
                    // parse cost each time.
                    JSONObject jsonObj = JSON.parseObject(this.entryParams);
                    return jsonObj.getString("p1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public String getEntryType() {
            return entryType;
        }

        @Override
        public Object getGroupId() {
            return groupId;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getImgType() {
            return imgType;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getP1() {
            // Same steps as getEntryParamsP1, but it reads p1 from actionParams instead of
            // entryParams, so the two p1 values come from different JSON strings.
            if (!TextUtils.isEmpty(this.actionParams)) {
                try {
                    JSONObject jsonObj = JSON.parseObject(this.actionParams);
                    return jsonObj.getString("p1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public String getP2() {
            // Reads key p2 of actionParams. getP1 and getP2 each parse the string separately, so
            // reading both costs two parses, and a malformed actionParams makes both return null.
            if (!TextUtils.isEmpty(this.actionParams)) {
                try {
                    JSONObject jsonObj = JSON.parseObject(this.actionParams);
                    return jsonObj.getString("p2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public int getStartTime() {
            return startTime;
        }

        @Override
        public String getTriggers() {
            return triggers;
        }

        /**
         * Setters below are plain assignments with no validation or null checks. Because nothing
         * is cached, the p1 and p2 getters see a new actionParams or entryParams on their next
         * call.
         */
        public void setActionParams(String actionParams) {
            this.actionParams = actionParams;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public void setComepareStr(String comepareStr) {
            this.comepareStr = comepareStr;
        }

        public void setDisplayInterval(int displayInterval) {
            this.displayInterval = displayInterval;
        }

        public void setDisplayTimes(int displayTimes) {
            this.displayTimes = displayTimes;
        }

        public void setDisplayTimesDay(Object displayTimesDay) {
            this.displayTimesDay = displayTimesDay;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setEntryParams(String entryParams) {
            this.entryParams = entryParams;
        }

        public void setEntryType(String entryType) {
            this.entryType = entryType;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setTriggers(String triggers) {
            this.triggers = triggers;
        }

        @Override
        public String toString() {
            // Prints all eighteen fields under the label DataBean; string fields are quoted, so a
            // null one appears as 'null'.
            return "DataBean{" +
                    " entryType='" + entryType + '\''
                    + ", actionType='" + actionType + '\''
                    + ", activityImg='" + activityImg + '\''
                    + ", actionParams='" + actionParams + '\''
                    + ", comepareStr='" + comepareStr + '\''
                    + ", displayInterval=" + displayInterval
                    + ", displayTimes=" + displayTimes
                    + ", displayTimesDay=" + displayTimesDay
                    + ", duration=" + duration
                    + ", endTime=" + endTime
                    + ", entryParams='" + entryParams + '\''
                    + ", groupId=" + groupId
                    + ", id=" + id
                    + ", imgType='" + imgType + '\''
                    + ", name='" + name + '\''
                    + ", priority=" + priority
                    + ", startTime=" + startTime
                    + ", triggers='" + triggers + "'"
                    + '}';
        }
    }
}
