/*
 * Holds one setting entry: a Long id, a display name, a flag for whether it needs VIP, a type
 * string and an int value. It has a full constructor and an empty one. All fields are plain and
 * mutable.
 */
package tv.fun.orangemusic.kugoucommon.bean;

public class MusicSetting {

    /**
     * Boxed Long, so it is null after the no-arg constructor; value, an int, starts at 0.
     */
    private Long id;
    private String name;
    private boolean needVip;
    private String settingType;
    private int value;

    public MusicSetting(Long id, String name, boolean needVip, String settingType, int value) {
        this.id = id;
        this.name = name;
        this.needVip = needVip;
        this.settingType = settingType;
        this.value = value;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the same field as isNeedVip; both exist side by side, and either may be called.
     */
    public boolean getNeedVip() {
        return this.needVip;
    }

    public String getSettingType() {
        return this.settingType;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isNeedVip() {
        return this.needVip;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Leaves out id, so two settings that differ only by id print the same.
        return "MusicSetting{" +
                "name='" + name + '\'' +
                ", needVip=" + needVip +
                ", settingType='" + settingType + '\'' +
                ", value=" + value +
                '}';
    }

    public MusicSetting() {
    }
}
