/*
 * Search result entry that carries a Singer and a tab type string; the no-argument constructor
 * leaves both null, and the two-argument one sets the template and singer but never tabType.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.Singer;

/**
 * 歌手数据结构. tabType "0" opens the singer's songs, any other value the singer's accompaniments.
 */
public class SearchSingerBean extends SearchCommonBean {
    private Singer singer;
    /**
     * Set only through setTabType and null until then.
     */
    private String tabType;

    public SearchSingerBean() {
    }

    public SearchSingerBean(String template, Singer singer) {
        super(template);
        this.singer = singer;
    }

    public Singer getSinger() {
        return singer;
    }

    public void setSinger(Singer singer) {
        this.singer = singer;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
