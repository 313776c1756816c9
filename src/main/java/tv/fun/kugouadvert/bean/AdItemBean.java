/*
 * Describes one ad from the server: its material URL and format, display text, QR and link
 * settings, timing and monitoring data. Besides getters and setters it derives a few values.
 * initCorShowTime turns set_time into begin and end offsets in seconds, and initMidTime turns
 * midtime into one offset. compareTo orders items by the begin offset, so initCorShowTime must run
 * first; otherwise every item compares at the default -1. getDownloadedMaterial builds a local
 * cache path from the MD5 of the material URL plus the format, and isMaterialDownloaded checks
 * whether that file exists.
 */
package tv.fun.kugouadvert.bean;

import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.Md5Utils;

public class AdItemBean implements Comparable<AdItemBean>{

    private int adId;//广告id
    private String material;//广告资源url
    private String tab;//广告位
    private String format;//广告资源格式
    private String link;//跳转链接
    private String des;//广告摘要
    private String fs_des;//焦点图广告摘要
    private String fs_desnew;//焦点图广告摘要
    private String video_des;//transmedia广告视频描述
    private String lvideo_des;//transmedia广告视频描述
    private String fs_desc;//焦点图广告摘要
    private String newdes;//二维码图片摘要
    private MonitorBean monitor; //监测链接
    private long startDate;//广告开始时间
    private long endDate;//广告结束时间
    private long resTime;//广告插入时间
    /**
     * Countdown length. isAdItemAvailable needs it to be above zero.
     */
    private int time;//倒计时时间
    private String checksum;//校验md5
    /**
     * Added to the begin offset in initCorShowTime to give the end offset.
     */
    private int playlength;//播放的时长
    private int width;//宽
    private int height;//高
    private String h5_introduction;//h5推广简介
    private String h5_background_url;//h5背景图url
    private String action;//点击事件
    private String position; //输出位置编号
    private int height_type; //动态高度类型

    private String icon_url; // 缩略图地址
    private String open_type; // 输出类型
    private String qrcode_type; // 二维码类型(left, middle)

    private String location;  //焦点图1中文title|副标题;焦点图2中文title|副标题
    private String video_url;  //视频地址


    private String repeat_number; //重复次数
    private String intraframe_format; //插帧填充格式ts格式 live轮播
    private String skip; //是否允许调到广告详情Intent页，跳过广告
    private String nskip; //是否允许简单插帧页面，显示跳过
    private String set_time; //直播流上插帧事件（轮播输出 插帧是的轮播文字事件）
    private String fs_material_type; //image/gif text
    private String default_image;
    private String bgcolor;
    private String ad_mark;//是否需要打广告标
    private boolean hide_ad_title = false;   //是否隐藏广告标题

    private int skiptime; //跳过时间 默认为0

    /**
     * Begin offset in seconds from midnight, computed by initCorShowTime from set_time. It stays
     * -1 while set_time is empty or cannot be parsed.
     */
    private int mCorBeginTime = -1;

    /**
     * Begin offset plus playlength. It is also -1 until initCorShowTime succeeds.
     */
    private int mCorEndTime = -1;

    /**
     * Offset in seconds taken from midtime by initMidTime. It is -1 while midtime is empty or
     * cannot be parsed.
     */
    private int mMidTime = -1;

    public int getCorBeginTime(){
        return mCorBeginTime;
    }

    public int getCorEndTime(){
        return mCorEndTime;
    }

    public int getMidtime(){
        return mMidTime;
    }


    /**
     * Converts set_time to seconds since midnight. It parses set_time and the reference time 0:0:0
     * with the same HH:mm:ss pattern and subtracts the two, so the date part and the time zone
     * cancel out. For set_time "01:30:15" and playlength 20, mCorBeginTime becomes 5415 and
     * mCorEndTime 5435. On any early return both fields keep their previous values.
     */
    public void initCorShowTime(){

        if(TextUtils.isEmpty(set_time)){
            return;
        }
        SimpleDateFormat lDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date lHalfDate = null;
        try {
            // A parse failure is only printed. The null check below then returns and leaves the
            // offsets unchanged.
            lHalfDate = lDateFormat.parse(set_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(lHalfDate == null){
            return;
        }
        lDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date lStartDate = null;
        try{
            // Default lenient parsing accepts single-digit fields, so "0:0:0" parses under the
            // two-digit pattern as midnight.
            lStartDate = lDateFormat.parse("0:0:0");
        }catch (ParseException e){
            e.printStackTrace();
        }
        if(lStartDate == null){
            return;
        }
        // Both dates fall on the same epoch day, so the millisecond difference divided by 1000 is
        // the time of day in whole seconds.
        mCorBeginTime = (int)((lHalfDate.getTime() - lStartDate.getTime()) / 1000);
        mCorEndTime = mCorBeginTime + playlength;
    }

    /**
     * Does the same conversion as initCorShowTime but for midtime and with no end offset. For
     * example, "00:10:00" gives mMidTime 600.
     */
    public void initMidTime(){

        if(TextUtils.isEmpty(midtime)){
            return;
        }
        SimpleDateFormat lDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date lHalfDate = null;
        try {
            lHalfDate = lDateFormat.parse(midtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(lHalfDate == null){
            return;
        }
        lDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date lStartDate = null;
        try{
            lStartDate = lDateFormat.parse("0:0:0");
        }catch (ParseException e){
            e.printStackTrace();
        }
        if(lStartDate == null){
            return;
        }

        mMidTime = (int)((lHalfDate.getTime() - lStartDate.getTime()) / 1000);
    }



    private String midtime;//中插广告时间点

    public int getSkiptime() {
        return skiptime;
    }

    public void setSkiptime(int skiptime) {
        this.skiptime = skiptime;
    }



    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFs_des() {
        return fs_des;
    }

    public int getAdId() {
        return adId;
    }

    /**
     * True when a file exists at the path from getDownloadedMaterial. It checks only that the file
     * is there, not its checksum or size.
     */
    public boolean isMaterialDownloaded() {
        String lDownloadFilePath = getDownloadedMaterial();

        File locaFile = new File(lDownloadFilePath);
        return locaFile.exists();
    }

    public String getMaterial() {
        return material;
    }

    /**
     * Builds <app files dir>/adDir/<md5 of material>.<format>. The same material URL and format
     * always give the same path, so the cached copy of an ad can be found again by rebuilding it.
     */
    public String getDownloadedMaterial() {

        String dirPath = GlobalApplication.getApplication().getFilesDir() + File.separator + "adDir";

        String fileName = Md5Utils.md5(material) + "." + format;

        StringBuffer buffer = new StringBuffer();
        buffer.append(dirPath);

        buffer.append("/");
        buffer.append(fileName);

        return buffer.toString();
    }

    public String getTab() {
        return tab;
    }

    public String getFormat() {
        return format;
    }

    public String getLink() {
        return link;
    }

    public String getDes() {
        return des;
    }

    public MonitorBean getMonitor() {
        return monitor;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getResTime() {
        return resTime;
    }

    public int getTime() {
        return time;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getPlaylength() {
        return playlength;
    }

    public void setPlaylength(int playlength) {
        this.playlength = playlength;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getH5_introduction() {
        return h5_introduction;
    }

    public String getH5_background_url() {
        return h5_background_url;
    }

    public String getAction() {
        return action;
    }

    public String getPosition() {
        return position;
    }

    public int getHeight_type() {
        return height_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getQrcode_type() {
        return qrcode_type;
    }

    public String getNewdes() {
        return newdes;
    }

    public String getFs_desc() {
        return fs_desc;
    }

    public String getDefault_image() { return default_image; }

    public String getFs_material_type() { return fs_material_type; }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getSkip() {
        return skip;
    }

    public String getVideo_url() { return video_url; }

    public String getAd_mark() {
        return ad_mark;
    }

    public String getNskip() {
        return nskip;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getFs_desnew() {
        return fs_desnew;
    }

    public String getIntraframe_format() {
        return intraframe_format;
    }

    public String getRepeat_number() {
        return repeat_number;
    }

    public String getVideo_des() {
        return video_des;
    }

    public String getLvideo_des() {
        return lvideo_des;
    }

    /**
     * Both format checks ignore case, so "GIF" or "MP4" also match. A null format gives false.
     */
    public boolean isGifAd() {
        return "gif".equalsIgnoreCase(format);
    }

    public boolean isVideoAd() {

        return "mp4".equalsIgnoreCase(format);
    }

    public boolean isHide_ad_title() {
        return hide_ad_title;
    }

    private String video_length;//视频时长 时分秒

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getSet_time() {
        return set_time;
    }

    /**
     * True only when icon_url is non-empty.
     */
    public boolean showIcon(){
        return !TextUtils.isEmpty(icon_url) && !TextUtils.isEmpty(icon_url);
    }

    /**
     * Both QR checks need a non-empty link as well as the matching qrcode_type. The type is
     * compared ignoring case, so "Middle" and "LEFT" also match.
     */
    public boolean showMidQr(){
        return !TextUtils.isEmpty(qrcode_type) && !TextUtils.isEmpty(link) && "middle".equalsIgnoreCase
                (qrcode_type);
    }

    public boolean showLeftQr(){
        return !TextUtils.isEmpty(qrcode_type) && !TextUtils.isEmpty(link) && "left".equalsIgnoreCase
                (qrcode_type);
    }

    /**
     * An item is usable only when it has material and a positive countdown. With time 0 it returns
     * false even when material is set.
     */
    public boolean isAdItemAvailable() {
        return !TextUtils.isEmpty(material) && time > 0;
    }


    public void setAction(String action) {
        this.action = action;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setFs_des(String fs_des) {
        this.fs_des = fs_des;
    }

    public void setFs_desnew(String fs_desnew) {
        this.fs_desnew = fs_desnew;
    }

    public void setVideo_des(String video_des) {
        this.video_des = video_des;
    }

    public void setLvideo_des(String lvideo_des) {
        this.lvideo_des = lvideo_des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setResTime(long resTime) {
        this.resTime = resTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setHeight_type(int height_type) {
        this.height_type = height_type;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setQrcode_type(String qrcode_type) {
        this.qrcode_type = qrcode_type;
    }

    public void setMonitor(MonitorBean monitor) {
        this.monitor = monitor;
    }

    public void setNewdes(String newdes) {
        this.newdes = newdes;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setVideo_url(String video_url) { this.video_url = video_url; }

    public void setAd_mark(String ad_mark) {
        this.ad_mark = ad_mark;
    }

    public void setNskip(String nskip) {
        this.nskip = nskip;
    }

    public void setFs_desc(String fs_desc) {
        this.fs_desc = fs_desc;
    }

    public void setFs_material_type(String fs_material_type) { this.fs_material_type = fs_material_type; }

    public void setH5_introduction(String h5_introduction) {
        this.h5_introduction = h5_introduction;
    }

    public void setH5_background_url(String h5_background_url) {
        this.h5_background_url = h5_background_url;
    }

    public void setHide_ad_title(boolean hide_ad_title) {
        this.hide_ad_title = hide_ad_title;
    }

    public void setSet_time(String set_time) {
        this.set_time = set_time;
    }

    public void setIntraframe_format(String intraframe_format) {
        this.intraframe_format = intraframe_format;
    }

    public void setRepeat_number(String repeat_number) {
        this.repeat_number = repeat_number;
    }

    /**
     * Lists a subset of the fields for logging. Empty fields print as "null".
     */
    @Override
    public String toString() {
        return "AdItemBean{" +
                "adId=" + adId +
                ", material='" + material + '\'' +
                ", tab='" + tab + '\'' +
                ", format='" + format + '\'' +
                ", link='" + link + '\'' +
                ", fs_des='" + fs_des + '\'' +
                ", fs_material_type='" + fs_material_type + '\'' +
                ", des='" + des + '\'' +
                ", fs_desc='" + fs_desc + '\'' +
                ", ad_mark='" + ad_mark + '\'' +
                ", video_url='" + video_url + '\'' +
                ", fs_desnew='" + fs_desnew + '\'' +
                ", height_type='" + height_type + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", qrcode_type='" + qrcode_type + '\'' +
                ", playlength='" + playlength + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    /**
     * Orders items by begin offset, earliest first. For items with set_time "00:00:10" and
     * "00:00:05", sorting puts the 5-second item first. Items never passed through initCorShowTime
     * keep -1, so they sort ahead of every parsed item.
     */
    @Override
    public int compareTo(AdItemBean other) {
        return mCorBeginTime - other.mCorBeginTime;
    }
}
