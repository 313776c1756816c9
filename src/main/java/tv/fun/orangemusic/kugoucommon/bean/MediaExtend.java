/*
 * Describes one media entry shown on a page: display text, several ids, images, style and action
 * values, and a link. It can hold a nested items list of the same type, which lets one entry carry
 * child entries. It can also carry an AdvertItem. HomePageData floors hold lists of these entries.
 * Everything is a plain field behind getters and setters, and toString dumps all of it for
 * logging.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import java.util.List;

import tv.fun.orange.router.activities.AdvertItem;

public class MediaExtend {

    private String action_template;//类型
    private String name;//歌曲名称
    private String kugou_id;//歌曲id
    private String img;//歌曲图标
    private String corner_tag;
    /**
     * content_id and stp are ints, so when unset they read 0 instead of null; every other field
     * here is a reference and reads null.
     */
    private int content_id;//媒资id
    private String aword;
    private String show_brands;
    private String sort;
    private String title;
    private int stp;
    private String url;
    private String ad_id;
    private String vip_type;
    private String subtitle;
    private String open_app;
    private String main_title;
    private String style_template;//样式
    /**
     * Children of the same type, stored and returned by reference; an entry may have none (null),
     * an empty list, or nested lists.
     */
    private List<MediaExtend> items;
    private String mvId;
    private String list_id;


    /**
     * Attached as-is with no copy; toString includes it through AdvertItem's own toString.
     */
    private AdvertItem activityBean;//广告项目

    public String getAction_template() {
        return action_template;
    }

    public AdvertItem getActivityBean() {
        return activityBean;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAword() {
        return aword;
    }

    public int getContent_id() {
        return content_id;
    }

    public String getCorner_tag() {
        return corner_tag;
    }

    public String getImg() {
        return img;
    }

    public List<MediaExtend> getItems() {
        return items;
    }

    public String getKugou_id() {
        return kugou_id;
    }

    public String getList_id() {
        return list_id;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getMvId() {
        return mvId;
    }

    public String getName() {
        return name;
    }

    public String getOpen_app() {
        return open_app;
    }

    public String getShow_brands() {
        return show_brands;
    }

    public String getSort() {
        return sort;
    }

    public int getStp() {
        return stp;
    }

    public String getStyle_template() {
        return style_template;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setAction_template(String action_template) {
        this.action_template = action_template;
    }

    public void setActivityBean(AdvertItem activityBean) {
        this.activityBean = activityBean;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setCorner_tag(String corner_tag) {
        this.corner_tag = corner_tag;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItems(List<MediaExtend> items) {
        this.items = items;
    }

    public void setKugou_id(String kugou_id) {
        this.kugou_id = kugou_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_app(String open_app) {
        this.open_app = open_app;
    }

    public void setShow_brands(String show_brands) {
        this.show_brands = show_brands;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStp(int stp) {
        this.stp = stp;
    }

    public void setStyle_template(String style_template) {
        this.style_template = style_template;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, with style_template second.
        // Null strings print inside quotes, e.g. name='null'. items prints through List.toString,
        // which calls each child's toString, so output grows with the depth of the tree. An entry
        // reachable from its own items would recurse without end.
        return "MediaExtend{" +
                "action_template='" + action_template + '\'' +
                ", style_template='" + style_template + '\'' +
                ", name='" + name + '\'' +
                ", kugou_id='" + kugou_id + '\'' +
                ", img='" + img + '\'' +
                ", corner_tag='" + corner_tag + '\'' +
                ", content_id=" + content_id +
                ", aword='" + aword + '\'' +
                ", show_brands='" + show_brands + '\'' +
                ", sort='" + sort + '\'' +
                ", title='" + title + '\'' +
                ", stp=" + stp +
                ", url='" + url + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", vip_type='" + vip_type + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", open_app='" + open_app + '\'' +
                ", main_title='" + main_title + '\'' +
                ", items=" + items +
                ", mvId='" + mvId + '\'' +
                ", list_id='" + list_id + '\'' +
                ", activityBean=" + activityBean +
                '}';
    }
}
