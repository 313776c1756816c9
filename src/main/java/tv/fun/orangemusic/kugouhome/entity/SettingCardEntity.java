/*
 * Describes one settings card: an action string plus paired default and focused values for the
 * icon and for the text, all filled through setters after construction. The two int icon fields
 * stay 0 until set, and toString lists all five fields.
 */
package tv.fun.orangemusic.kugouhome.entity;

import tv.fun.orangemusic.kugoucommon.entity.waterfall.BaseEntity;

public class SettingCardEntity extends BaseEntity {
    /**
     * 当前数据对应的行为
     */
    private String action;
    private int iconDefaultSrc;
    private int iconFocusSrc;
    private String defaultText;
    private String focusHint;

    /**
     * Overrides the BaseEntity accessor to read this class's own action field, which setAction
     * below writes.
     */
    @Override
    public String getAction() {
        return action;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getFocusHint() {
        return focusHint;
    }

    public int getIconDefaultSrc() {
        return iconDefaultSrc;
    }

    public int getIconFocusSrc() {
        return iconFocusSrc;
    }


    @Override
    public void setAction(String action) {
        this.action = action;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setFocusHint(String focusHint) {
        this.focusHint = focusHint;
    }

    public void setIconDefaultSrc(int iconDefaultSrc) {
        this.iconDefaultSrc = iconDefaultSrc;
    }

    public void setIconFocusSrc(int iconFocusSrc) {
        this.iconFocusSrc = iconFocusSrc;
    }

    @Override
    public String toString() {
        return "SettingCardEntity{" +
                "action='" + action + '\'' +
                ", iconDefaultSrc=" + iconDefaultSrc +
                ", iconFocusSrc=" + iconFocusSrc +
                ", defaultText='" + defaultText + '\'' +
                ", focusHint='" + focusHint + '\'' +
                '}';
    }
}
