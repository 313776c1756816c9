/*
 * Carries one lyric line: its text, start and end times, whether it is the current line, and the
 * position and measured width used to place it. Every field is a plain get and set pair with no
 * checks.
 */
package tv.fun.orangemusic.kugouplay.entity;

public class LyricBean {

    /**
     * Times are plain ints, and nothing here requires endTime to come after startTime.
     */
    private int startTime;
    private int endTime;
    private String lyRicText;
    private boolean isCurrent;
    /**
     * The layout values stay 0 until set.
     */
    private float startX,startY,measuredWidth;

    public int getEndTime() {
        return endTime;
    }

    public String getLyRicText() {
        return lyRicText;
    }

    public float getMeasuredWidth() {
        return measuredWidth;
    }

    public int getStartTime() {
        return startTime;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLyRicText(String lyRicText) {
        this.lyRicText = lyRicText;
    }

    public void setMeasuredWidth(float measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }
}
