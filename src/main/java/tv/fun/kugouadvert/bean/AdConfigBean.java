/*
 * Holds ad configuration values: ad ids and ad strings for each placement, counts and intervals
 * that control when ads play, and heartbeat settings, plus constant codes for ad positions and for
 * the kind of video being played. Instances are plain getter and setter holders whose only logic
 * is a few field defaults. The one computed piece is the static getVideoTypeByAp. It maps an
 * ad-position code onto a play-type constant, so callers can tag playback by where the ad came
 * from.
 */
package tv.fun.kugouadvert.bean;

import android.text.TextUtils;

public class AdConfigBean {

    /**
     * Ad-position codes that getVideoTypeByAp compares against. The fullscreen, feed and jl codes
     * each map to a play type there. The pr and epr codes match no branch and fall through to
     * unknown.
     */
    public static final transient String AD_INSERT_TYPE_FLOAT_SCREEN = "ftv_orange_fullscreen";   //首页精彩推荐位广告
    public static final transient String AD_INSERT_TYPE_PRE = "ftv_orange_pr";   //片前广告
    public static final transient String AD_INSERT_TYPE_EPR = "ftv_orange_epr";   //片尾广告
    public static final transient String AD_INSERT_TYPE_JILI = "ftv_orange_jl";   //交互式广告
    public static final transient String AD_INSERT_TYPE_FEED = "ftv_orange_feed";   //首页feed广告

    //----------------------华丽分割线---------------------------//

    public static final transient String AD_INSERT_TYPE_F = "ftv_orange_f";       //焦点图广告
    /**
     * The f, remd and inlet codes all collapse to USER_PLAY_VIDEO_TYPE_FOCUS_ADVERT, and the tip
     * code shares USER_PLAY_VIDEO_TYPE_HOME_SPOTLIGHT with the fullscreen code.
     */
    public static final transient String AD_INSERT_TYPE_REMD = "ftv_orange_remd";   //直播推荐位广告
    public static final transient String AD_INSERT_TYPE_INTEL = "ftv_orange_inlet";//直播入口推荐内容
    public static final transient String AD_INSERT_TYPE_SPOTLIGHT = "ftv_orange_tip";

    /*-------------------用户播放的视频类型------------------------------------------*/

    public static final int USER_PLAY_VIDEO_TYPE_FORMAL = 0;        //正片
    /**
     * Play-type codes 0 through 8 are distinct values and -1 marks an unknown type.
     * getVideoTypeByAp only ever returns 5, 6, 7, 8 or -1, so codes 0 to 4 must be chosen
     * elsewhere.
     */
    public static final int USER_PLAY_VIDEO_TYPE_LIVE = 1;          //直播
    public static final int USER_PLAY_VIDEO_TYPE_SVIDEO = 2;        //介绍
    public static final int USER_PLAY_VIDEO_TYPE_TRY_WATCH = 3;     //试看视频
    public static final int USER_PLAY_VIDEO_TYPE_CAROUSEL = 4;     //轮播播放视频
    public static final int USER_PLAY_VIDEO_TYPE_FEEDAD = 5;     //首页广告
    public static final int USER_PLAY_VIDEO_TYPE_FOCUS_ADVERT = 6;     //首页焦点图
    public static final int USER_PLAY_VIDEO_TYPE_HOME_SPOTLIGHT = 7;     //推荐位
    public static final int USER_PLAY_VIDEO_TYPE_JILI = 8;     //首页交互式
    public static final int USER_PLAY_VIDEO_TYPE_UNKNOW = -1;        //未知

    /**
     * Preroll timeout. It stays at 5 unless setFtv_pr_ad_time_out is called, and this class does
     * not fix its unit.
     */
    private int ftv_pr_ad_time_out = 5;

    private String stv_czkg_lp;//开播的广告
    private String ftv_page_lp;//返回广告id
    private String ftv_midpr;//中插广告id
    /**
     * A plain int, so it reads as 0 until setLp_subpage_playtimes assigns it.
     */
    private int lp_subpage_playtimes;//退出播放视频时的节目广告插入次数
    private String ftv_orange_lp;//退出播放视频时的精品位置广告
    private String ftv_orange_home_ad;//首页焦点图广告
    private String ftv_orange_pr;//片前广告
    private String ftv_orange_epr;//片尾广告
    private String ftv_orange_homevideo;//播放滚动图广告
    private String ftv_tips_ad;//tips广告
    private String ftv_ad_errorlog;//广告错误日志上报
    private String ftv_orange_feed; //焦点配置
    private String ftv_orange_feedban;//首页浮层广告

    private String ftv_orange_cor;//用户心跳上报

    private String ftv_timetips_ad;//时间tips广告

    private String ftv_orange_ps;//精品位

    private String ftv_orange_jl;//首页精彩推荐位广告配置

    /**
     * Starts at 0 until setPr_interval is called.
     */
    private int pr_interval = 0;//片前视频播放间隔时间

    /**
     * The three heartbeat values below have getters but no setters in this class, so through this
     * class's own methods they read as 0.
     */
    private long cor_interval;//心跳间隔

    private int cor_maxcount;//心跳个数

    private long cor_firsttime;//首心时间

    public void setStv_czkg_lp(String stv_czkg_lp) {
        this.stv_czkg_lp = stv_czkg_lp;
    }

    public String getFtv_page_lp() {
        return ftv_page_lp;
    }

    public String getFtv_midpr() {
        return ftv_midpr;
    }

    public int getLp_subpage_playtimes() {
        return lp_subpage_playtimes;
    }

    public String getStv_czkg_lp() {
        return stv_czkg_lp;
    }

    public String getFtv_orange_lp() {
        return ftv_orange_lp;
    }

    public String getFtv_orange_home_ad() {
        return ftv_orange_home_ad;
    }

    public String getFtv_orange_pr() {
        return ftv_orange_pr;
    }

    public String getFtv_orange_epr() {
        return ftv_orange_epr;
    }

    public String getFtv_orange_homevideo() {
        return ftv_orange_homevideo;
    }

    public void setFtv_orange_lp(String ftv_orange_lp) {
        this.ftv_orange_lp = ftv_orange_lp;
    }

    public void setFtv_orange_home_ad(String ftv_orange_home_ad) {
        this.ftv_orange_home_ad = ftv_orange_home_ad;
    }

    public void setFtv_orange_pr(String ftv_orange_pr) {
        this.ftv_orange_pr = ftv_orange_pr;
    }

    public void setFtv_orange_epr(String ftv_orange_epr) {
        this.ftv_orange_epr = ftv_orange_epr;
    }

    public void setFtv_orange_homevideo(String ftv_orange_homevideo) {
        this.ftv_orange_homevideo = ftv_orange_homevideo;
    }

    public String getFtv_tips_ad() {
        return ftv_tips_ad;
    }

    public String getFtv_ad_errorlog() {
        return ftv_ad_errorlog;
    }

    public int getPr_interval() {
        return pr_interval;
    }

    public String getFtv_orange_feed() {
        return ftv_orange_feed;
    }

    public long getCor_interval() {
        return cor_interval;
    }

    public int getCor_maxcount() {
        return cor_maxcount;
    }

    public long getCor_firsttime() {
        return cor_firsttime;
    }

    public void setFtv_orange_feed(String ftv_orange_feed) {
        this.ftv_orange_feed = ftv_orange_feed;
    }

    public String getFtv_orange_cor() {
        return ftv_orange_cor;
    }

    public void setFtv_orange_cor(String ftv_orange_cor) {
        this.ftv_orange_cor = ftv_orange_cor;
    }

    public void setPr_interval(int pr_interval) {
        this.pr_interval = pr_interval;
    }

    public String getFtv_orange_feedban() {
        return ftv_orange_feedban;
    }

    public void setFtv_orange_feedban(String ftv_orange_feedban) {
        this.ftv_orange_feedban = ftv_orange_feedban;
    }

    public String getFtv_orange_jl() {
        return ftv_orange_jl;
    }

    public void setFtv_orange_jl(String ftv_orange_jl) {
        this.ftv_orange_jl = ftv_orange_jl;
    }

    public void setFtv_midpr(String ftv_midpr) {
        this.ftv_midpr = ftv_midpr;
    }

    public void setLp_subpage_playtimes(int lp_subpage_playtimes) {
        this.lp_subpage_playtimes = lp_subpage_playtimes;
    }

    public String getFtv_timetips_ad() {
        return ftv_timetips_ad;
    }

    public void setFtv_timetips_ad(String ftv_timetips_ad) {
        this.ftv_timetips_ad = ftv_timetips_ad;
    }

    public int getFtv_pr_ad_time_out() {
        return ftv_pr_ad_time_out;
    }

    public void setFtv_pr_ad_time_out(int ftv_pr_ad_time_out) {
        this.ftv_pr_ad_time_out = ftv_pr_ad_time_out;
    }

    public String getFtv_orange_ps() {
        return ftv_orange_ps;
    }

    public void setFtv_orange_ps(String ftv_orange_ps) {
        this.ftv_orange_ps = ftv_orange_ps;
    }

    /**
     * Maps an ad-position code to a play-type constant using case-insensitive comparison. Null or
     * empty input, and any code not listed, yields USER_PLAY_VIDEO_TYPE_UNKNOW. For example,
     * "FTV_ORANGE_REMD" matches AD_INSERT_TYPE_REMD and returns 6, while "ftv_orange_pr" matches
     * no branch and returns -1.
     */
    public static int getVideoTypeByAp(String ap){
        int type;
        // Checked first, so null never reaches the comparisons. Each comparison also calls
        // equalsIgnoreCase on the constant, which returns false for a null argument rather than
        // throwing.
        if (TextUtils.isEmpty(ap)) {
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_UNKNOW;
        } else if (AdConfigBean.AD_INSERT_TYPE_F.equalsIgnoreCase(ap) || AdConfigBean.AD_INSERT_TYPE_REMD.equalsIgnoreCase(ap) || AdConfigBean.AD_INSERT_TYPE_INTEL.equalsIgnoreCase(ap)){
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_FOCUS_ADVERT;
        } else if (AdConfigBean.AD_INSERT_TYPE_FEED.equalsIgnoreCase(ap)) {
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_FEEDAD;
        } else if (AdConfigBean.AD_INSERT_TYPE_SPOTLIGHT.equalsIgnoreCase(ap) || AdConfigBean.AD_INSERT_TYPE_FLOAT_SCREEN.equalsIgnoreCase(ap)){
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_HOME_SPOTLIGHT;
        } else if (AdConfigBean.AD_INSERT_TYPE_JILI.equalsIgnoreCase(ap)) {
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_JILI;
        } else {
            type = AdConfigBean.USER_PLAY_VIDEO_TYPE_UNKNOW;
        }
        return type;
    }
}
