/*
 * A guess-you-like item that carries its own tip string, separate from the inherited tips field.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

/**
 * 猜你喜欢数据结构
 */
public class SearchGuessBean extends SearchCommonBean {

    private String tip;

    public SearchGuessBean(String template, String tip) {
        super(template);
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
