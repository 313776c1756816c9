/*
 * Wraps one piece of content in a home-page waterfall grid, along with its span size, view type
 * and the HomeFloor it belongs to. getContentTypeByTemplate turns the data into a numeric-string
 * content type for statistics. It checks the data's class first, then the floor's template number,
 * then an action template string. reportShow gathers the IDs of all the floor's contents and sends
 * one exposure report per floor, guarded by a flag kept on the floor and shared with the floor's
 * other items.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.graphics.Rect;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.TopListGroup;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;

public abstract class BaseWaterfallItem<T> {
    private static final String TAG = "BaseWaterfallItem";

    private HomeFloor<T> floor;
    Rect bounds;

    private String floorName;

    int viewType;
    private int floorId;
    private List<T> floorData;
    private int reportType;
    private String actionTemplate;
    private int positionInFloor;
    /**
     * Volatile, so a value written on one thread is seen by another thread calling
     * isHasReportExposure; reportShow does not read it and uses the floor's own flag instead.
     */
    private volatile boolean hasReportExposure; // 曝光上报成功标记位

    public int spanSize;

    /**
     * Only data, span size and view type are set here; floor, floorData and the report fields stay
     * null or zero until their setters run, and while floor is null reportShow sends nothing.
     */
    public BaseWaterfallItem(T data, int spanSize, int viewType) {
        this.spanSize = spanSize;
        this.viewType = viewType;
        this.data = data;
    }

    public String getAction_template() {
        return actionTemplate;
    }

    public T getData() {
        return data;
    }

    public HomeFloor getFloor() {
        return floor;
    }

    public List<T> getFloorData() {
        return floorData;
    }

    public int getFloorId() {
        return floorId;
    }

    /**
     * An explicit floor name wins; a null or empty one falls back to the floor's name, and if
     * there is no floor the stored null or empty value is returned.
     */
    public String getFloorName() {
        if(TextUtils.isEmpty(floorName) && floor != null){
            return floor.getName();
        }
        return floorName;
    }

    public int getReportType() {
        return reportType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAction_template(String action_template) {
        this.actionTemplate = action_template;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFloor(HomeFloor floor) {
        this.floor = floor;
    }

    public void setFloorData(List<T> floorData) {
        this.floorData = floorData;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setViewType(int viewType) {

        this.viewType = viewType;
    }

    public boolean isHasReportExposure() {
        return hasReportExposure;
    }

    public void setHasReportExposure(boolean hasReportExposure) {
        this.hasReportExposure = hasReportExposure;
    }

    public int getPositionInFloor() {
        return positionInFloor;
    }

    public void setPositionInFloor(int positionInFloor) {
        this.positionInFloor = positionInFloor;
    }

    T data;

    /**
     * The data's class is checked before any template, so a Song returns "1" whatever floor it
     * sits in.
     */
    public String getContentTypeByTemplate() {
        if(data instanceof Song){
            return "1";
        }else if(data instanceof Playlist){
            return "5";
        } else if(data instanceof Mv){
            return "2";
        } else if(data instanceof Singer){
            return "3";
        } else if(data instanceof Album){
            return "6";
        } else if(data instanceof TopListGroup){
            return "4";
        } else if(data instanceof Accompaniment){
            return "15";
        } else {
            // The floor template is only consulted when data matches none of the classes above; an
            // unlisted template number falls through to the action template string below.
            if(floor != null){
                // 按楼层模板编号映射内容类型
                int contentTemplate = floor.getTemplate();
                // For example, a MediaExtend whose action template is "album", placed in a floor
                // with template 6, returns "5" here and never reaches the "album" check that would
                // give "6".
                if(contentTemplate == 17){
                    return "17";
                } else if(contentTemplate == 4){
                    return "1";
                }else if(contentTemplate == 6){
                    return "5";
                } else if(contentTemplate == 5){
                    return "2";
                } else if(contentTemplate == 9){
                    return "3";
                }  else if(contentTemplate == 7
                        || contentTemplate == 8){
                    return "4";
                }
            }
            // The action template comes from data when it is a MediaExtend, or from the first
            // floorData element when data is null; otherwise it stays null and "" is returned.
            String contentTemplate = null;
            if(data instanceof MediaExtend){
                contentTemplate = ((MediaExtend) data).getAction_template();
            } else if(data == null) {
                if(floorData != null && floorData.size() > 0){
                    T t = floorData.get(0);
                    if(t instanceof MediaExtend){
                        contentTemplate = ((MediaExtend) t).getAction_template();
                    }
                }
            }
            if (!TextUtils.isEmpty(contentTemplate)) {
                if ("singer".equals(contentTemplate)) {
                    return "3";
                } else if ("album".equals(contentTemplate)) {
                    return "6";
                } else if ("playlist".equals(contentTemplate)) {
                    return "5";
                } else if ("toplist".equals(contentTemplate)) {
                    return "4";
                } else if ("mv".equals(contentTemplate)) {
                    return "2";
                } else if ("page_accompany_sort".equals(contentTemplate)) {
                    return "16";
                } else if ("ktv_player".equals(contentTemplate)) {
                    return "15";
                } else if ("singlesong".equals(contentTemplate)) {
                    return "1";
                }
            }
        }
        // Empty string when nothing matches, such as an unrecognised data type in a floor whose
        // template and action template are unlisted.
        return "";
    }

    /**
     * Any item of the floor may trigger this, but only the first call per floor reports, because
     * the check uses the floor's flag and not this item's.
     */
    public void reportShow(){
        if(floor != null && floor.getContents() != null && floor.isNeedReportShow()){
            if(!floor.isHasReportShow()){
                // The flag is set before IDs are gathered, so a floor with no usable IDs also
                // stops every later attempt, even after the early return below.
                floor.setHasReportShow(true);
                // 上报曝光统计日志
                StringBuilder contentIds = new StringBuilder();
                // The ID getter depends on the element's class; TopListGroup.Tops is matched here,
                // not TopListGroup, and elements of other types or with empty IDs are skipped.
                for (Object content : floor.getContents()){
                    String contentId = "";
                    if(content instanceof Song){
                        contentId = ((Song)content).getSongId();
                    } else if(content instanceof Mv){
                        contentId = ((Mv)content).getMvId();
                    } else if(content instanceof TopListGroup.Tops){
                        contentId = ((TopListGroup.Tops)content).getTopId();
                    } else if(content instanceof Singer){
                        contentId = ((Singer)content).getSingerId();
                    } else if(content instanceof Playlist){
                        contentId = ((Playlist)content).getPlaylistId();
                    } else if(content instanceof Accompaniment){
                        contentId = ((Accompaniment)content).getAccId();
                    } else if(content instanceof MediaExtend){
                        contentId = ((MediaExtend)content).getKugou_id();
                    }
                    if(!TextUtils.isEmpty(contentId)){
                        // Every ID is followed by "_", so IDs "a" and "b" give "a_b_" with a
                        // trailing separator.
                        contentIds.append(contentId).append("_");
                    }
                }

                String showIds = contentIds.toString();
                // No collectable IDs means no report is sent, although the floor is already marked
                // as reported.
                if(TextUtils.isEmpty(showIds)){
                    return;
                }
                CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
                reportEntry.setFloor(getFloorName());
                reportEntry.setR_type("0");
                // The content type comes from this item's data, not from each floor element, so
                // the whole floor is reported under the type of whichever item triggered it.
                reportEntry.setContent_type(getContentTypeByTemplate());
                reportEntry.setShow_id(showIds);
                StatReporter.getInstance().reportExposure(reportEntry.toExposureContentValue());
            }
        }
    }
}
