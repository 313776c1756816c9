/*
 * Immutable event: the keyword is final and set once in the constructor; a null passed in stays
 * null.
 */
package tv.fun.orangemusic.kugousearch.search.event;

/**
 * Carries a search keyword to the result tabs.
 */
public class SearchKeywordEvent {
    private final String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
