/*
 * Wraps a library Mv as a search item. The static converter turns an MvList into items all tagged
 * search_mv_list, which maps to TYPE_MV_LIST.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;

import java.util.ArrayList;
import java.util.List;

/**
 * Mv数据结构
 */
public class SearchMvBean extends SearchCommonBean {
    private Mv mv;

    public SearchMvBean() {
    }

    public Mv getMv() {
        return mv;
    }

    public void setMv(Mv mv) {
        this.mv = mv;
    }

    public SearchMvBean(String template, Mv mv) {
        super(template);
        this.mv = mv;
    }

    /**
     * Null or empty input gives an empty list, not null.
     */
    public static List<SearchMvBean> setMv(MvList mvList) {
        List<SearchMvBean> mvBeanList = new ArrayList<>();
        if (mvList != null && mvList.getList().size() != 0) {
            for (Mv mv : mvList.list) {
                mvBeanList.add(new SearchMvBean("search_mv_list", mv));
            }
        }
        return mvBeanList;
    }

}
