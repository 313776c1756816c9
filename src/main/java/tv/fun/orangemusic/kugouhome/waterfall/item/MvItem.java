/*
 * Wraps an Mv as a waterfall item and also carries a category id and a sort string; the
 * constructor does not fill either, so both stay null until their setters are called.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import com.zaltatro.ultimatetv.entity.Mv;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class MvItem extends BaseWaterfallItem<Mv> {
    private String categoryId;
    private String sort;
    
    public MvItem(Mv item, int spanSize, int viewType) {
        super(item, spanSize, viewType);
    }
    
    public String getCategoryId() {
        return categoryId;
    }
    
    public String getSort() {
        return sort;
    }
    
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    
    public void setSort(String sort) {
        this.sort = sort;
    }
}
