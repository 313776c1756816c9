/*
 * Search entry for a heading: the template goes to the parent, and the title is fixed at
 * construction with no setter.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

/**
 * 标题数据结构
 */
public class SearchTitleBean extends SearchCommonBean {
    private String title;

    public SearchTitleBean(String template, String title) {
        super(template);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
