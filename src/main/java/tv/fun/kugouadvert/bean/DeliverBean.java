/*
 * Groups the ad items delivered for one ad position and looks up the first usable item for a tab.
 */
package tv.fun.kugouadvert.bean;

import android.text.TextUtils;

import java.util.List;

public class DeliverBean {
    private String ap;
    private List<AdItemBean> ad_list;


    /**
     * True only when the list is non-null and non-empty.
     */
    public boolean isNotNull() {

        return (ad_list != null && ad_list.size() > 0);
    }

    public String getAp() {
        return ap;
    }

    public List<AdItemBean> getAd_list() {
        return ad_list;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setAd_list(List<AdItemBean> ad_list) {
        this.ad_list = ad_list;
    }

    /**
     * Returns the first item in list order whose tab contains the argument and whose material is
     * non-empty; "home" matches tab "home_2". Returns null for an empty list or argument, or no
     * match.
     */
    public AdItemBean getTabAdItem(String tab) {
        if(ad_list == null || ad_list.size() == 0 || TextUtils.isEmpty(tab)){
            return null;
        }

        for(AdItemBean item: ad_list){

            if(!TextUtils.isEmpty(item.getTab()) && item.getTab().contains(tab) && !TextUtils.isEmpty(item.getMaterial())){
                return  item;
            }
        }

        return null;
    }

}
