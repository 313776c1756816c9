/*
 * Holds a tab-list payload as plain getters and setters: a return code and message next to a
 * TabData body. The body pairs one ConfigEntity of page-wide settings with an ordered list of Tab
 * entries. Settings and tab flags are kept as raw strings and ints and are not parsed or
 * range-checked here. Tab can also be built by hand through three shortcut constructors that fill
 * only a name, an id and a sort value.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import java.util.List;

public class HomeTabData {

    /**
     * Stored as raw text and not interpreted here; data may be null whatever these hold.
     */
    private String retCode;
    private String retMsg;
    private TabData data;

    public TabData getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(TabData data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class TabData{
        private ConfigEntity config;//配置
        /**
         * setItems keeps the caller's list reference and getItems returns it unchanged, so edits
         * through either side are shared.
         */
        private List<Tab> items;

        public ConfigEntity getConfig() {
            return config;
        }

        public List<Tab> getItems() {
            return items;
        }

        public void setConfig(ConfigEntity config) {
            this.config = config;
        }

        public void setItems(List<Tab> items) {
            this.items = items;
        }

        public static class ConfigEntity{
            /**
             * The three region and mode values are stored as plain strings, and no format is
             * enforced by this class.
             */
            private String autoplay_forbid_region;
            /**
             * The refresh values are plain ints with no unit or bound checked here; both read 0
             * when unset.
             */
            private int home_refresh_delay;
            private int home_refresh_rand;
            private String need_pause_region;
            /**
             * opt_image and pop_times read 0 when unset, and show_ad reads false, so absence looks
             * the same as an explicit zero or false.
             */
            private int opt_image;
            private String pause_mode;
            private int pop_times;
            private String pop_title;
            private boolean show_ad;
            public String getAutoplay_forbid_region() {
                return autoplay_forbid_region;
            }
            public int getHome_refresh_delay() {
                return home_refresh_delay;
            }
            public int getHome_refresh_rand() {
                return home_refresh_rand;
            }
            public String getNeed_pause_region() {
                return need_pause_region;
            }
            public int getOpt_image() {
                return opt_image;
            }
            public String getPause_mode() {
                return pause_mode;
            }
            public int getPop_times() {
                return pop_times;
            }
            public String getPop_title() {
                return pop_title;
            }
            /**
             * Uses the "is" prefix because show_ad is the only boolean in this class.
             */
            public boolean isShow_ad() {
                return show_ad;
            }
            public void setAutoplay_forbid_region(String autoplay_forbid_region) {
                this.autoplay_forbid_region = autoplay_forbid_region;
            }
            public void setHome_refresh_delay(int home_refresh_delay) {
                this.home_refresh_delay = home_refresh_delay;
            }
            public void setHome_refresh_rand(int home_refresh_rand) {
                this.home_refresh_rand = home_refresh_rand;
            }
            public void setNeed_pause_region(String need_pause_region) {
                this.need_pause_region = need_pause_region;
            }
            public void setOpt_image(int opt_image) {
                this.opt_image = opt_image;
            }
            public void setPause_mode(String pause_mode) {
                this.pause_mode = pause_mode;
            }
            public void setPop_times(int pop_times) {
                this.pop_times = pop_times;
            }
            public void setPop_title(String pop_title) {
                this.pop_title = pop_title;
            }
            public void setShow_ad(boolean show_ad) {
                this.show_ad = show_ad;
            }
        }

        /**
         * One tab entry. Every field is mutable, and no constructor validates its arguments.
         */
        public static class Tab {
            private String action_template;//模板类型
            private String bg_img;//背景图片
            private int content_id;//	标识id
            private String icon;//标识图标
            private String icon_focus;//标识选中时图标
            private String id;//标识ID
            /**
             * is_default, is_default_tab and is_off are ints, not booleans, so any integer can be
             * stored; unset reads 0.
             */
            private int is_default;//是否是默认精选推荐标识
            private int is_default_tab;//是否是默认选中
            private int is_off;//标识是否下线
            private String name;//标识名称
            /**
             * sort is a String, so comparing it as text puts "10" before "9"; numeric ordering
             * needs the caller to parse it first.
             */
            private String sort;//顺序
            private String type;
            private String url;

            public String getAction_template() {
                return action_template;
            }

            public String getBg_img() {
                return bg_img;
            }

            public int getContent_id() {
                return content_id;
            }

            public String getIcon() {
                return icon;
            }

            public String getIcon_focus() {
                return icon_focus;
            }

            public String getId() {
                return id;
            }

            public int getIs_default() {
                return is_default;
            }

            public int getIs_default_tab() {
                return is_default_tab;
            }

            public int getIs_off() {
                return is_off;
            }

            public String getName() {
                return name;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAction_template(String action_template) {
                this.action_template = action_template;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIcon_focus(String icon_focus) {
                this.icon_focus = icon_focus;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public void setIs_default_tab(int is_default_tab) {
                this.is_default_tab = is_default_tab;
            }

            public void setIs_off(int is_off) {
                this.is_off = is_off;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Fills only name and id; sort and the other strings stay null, and every int,
             * content_id included, stays 0.
             */
            public Tab(String name, String id) {
                this.name = name;
                this.id = id;
            }

            /**
             * Like the two-argument form, but also sets sort, so these three fields are the only
             * non-default values.
             */
            public Tab(String name, String id, String sort) {
                this.name = name;
                this.id = id;
                this.sort = sort;
            }

            /**
             * Sets only the name; id and sort stay null.
             */
            public Tab(String name) {
                this.name = name;
            }

            /**
             * Leaves every reference null and every int 0, to be filled through the setters.
             */
            public Tab() {

            }
        }

    }
}
