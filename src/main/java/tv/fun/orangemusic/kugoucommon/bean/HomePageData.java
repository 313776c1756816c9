/*
 * Holds a home-page payload as plain getters and setters, with no checks or logic of its own. A
 * HomePageData carries a return code and message next to a HomeFloors body. That body has one page
 * config and an ordered list of HomeFloor rows. Each row in turn nests a list of MediaExtend
 * entries, so data flows downward from response to floor to item. Every field starts at its Java
 * default: null for references and 0 for the int ids. Callers must null-check each level before
 * walking it.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import java.util.List;

public class HomePageData {

    /**
     * The code and message are stored as raw text and nothing here reads them, so a caller must
     * judge from them whether data is usable.
     */
    private String retCode;
    private String retMsg;
    /**
     * Stays null until setData runs; no empty HomeFloors is created by default.
     */
    private HomeFloors data;

    public HomeFloors getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(HomeFloors data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Body of the page: a single config plus the floor rows in list order.
     */
    public static class HomeFloors{
        private HomePageConfig config;
        /**
         * setRows stores the given list reference and getRows returns that same reference, so a
         * caller that changes the list changes what every later getRows call sees.
         */
        private List<HomeFloor> rows;

        public HomePageConfig getConfig() {
            return config;
        }

        public List<HomeFloor> getRows() {
            return rows;
        }

        public void setConfig(HomePageConfig config) {
            this.config = config;
        }

        public void setRows(List<HomeFloor> rows) {
            this.rows = rows;
        }

        public static class HomePageConfig{
            /**
             * Read through getBg_img; it is null when the payload had no wallpaper value.
             */
            private String bg_img; //首页壁纸

            public String getBg_img() {
                return bg_img;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }
        }

        public static class HomeFloor{

            /**
             * block_id and content_id are primitives, so an unset value reads back as 0 and cannot
             * be told apart from an explicit 0.
             */
            private int block_id;
            private String icon;//图标
            private String img;// 图片
            private String name;//项目名称
            private String url;// 链接
            /**
             * Held as text rather than a boolean, so callers compare its string value; an unset
             * value reads back as null, not as a default.
             */
            private String show_more; //是否显示查看更多
            private String title;//标题
            private String list_id;// 列表id
            private int content_id;//媒资id
            private String list_type;// 列表类型编号
            private String list_name;//列表名称
            private String style_template;//类型
            private String bg_img;//背景图片
            /**
             * Each MediaExtend here may hold its own items list, so a floor's content can nest
             * more than two levels deep.
             */
            private List<MediaExtend> data; //原始数据

            public String getBg_img() {
                return bg_img;
            }

            public int getBlock_id() {
                return block_id;
            }

            public int getContent_id() {
                return content_id;
            }

            public List<MediaExtend> getData() {
                return data;
            }

            public String getIcon() {
                return icon;
            }

            public String getImg() {
                return img;
            }

            public String getList_id() {
                return list_id;
            }

            public String getList_name() {
                return list_name;
            }

            public String getList_type() {
                return list_type;
            }

            public String getName() {
                return name;
            }

            public String getShow_more() {
                return show_more;
            }

            public String getStyle_template() {
                return style_template;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public void setBlock_id(int block_id) {
                this.block_id = block_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public void setData(List<MediaExtend> data) {
                this.data = data;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setList_id(String list_id) {
                this.list_id = list_id;
            }

            public void setList_name(String list_name) {
                this.list_name = list_name;
            }

            public void setList_type(String list_type) {
                this.list_type = list_type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShow_more(String show_more) {
                this.show_more = show_more;
            }

            public void setStyle_template(String style_template) {
                this.style_template = style_template;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
