/*
 * A hot-singer row that holds its singers as child items with the template hot_singer_list_item.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.Singer;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门歌手数据结构
 */
public class SearchHotSingerBean extends SearchCommonBean {

    private List<SearchSingerBean> list;
    /**
     * Defaults to "0" and is copied into each child when setList runs.
     */
    private String tabType = "0";

    public SearchHotSingerBean(String template) {
        super(template);
    }

    public List<SearchSingerBean> getList() {
        return list;
    }

    public String getTabType() {
        return tabType;
    }

    /**
     * Builds a new list on every call, wrapping each Singer. Children take the tabType current at
     * this moment, so setTabType must be called first for its value to reach them.
     */
    public void setList(List<Singer> list) {
        this.list = new ArrayList<>();
        for (Singer singer : list) {
            SearchSingerBean singerBean = new SearchSingerBean("hot_singer_list_item", singer);
            singerBean.setTabType(tabType);
            this.list.add(singerBean);
        }
    }
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
