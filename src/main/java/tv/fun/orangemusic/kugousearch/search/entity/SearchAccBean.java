/*
 * Wraps a library Accompaniment as a search list item, with an optional rank, and converts a whole
 * AccompanimentList into such items. Both converters return an empty list rather than null when
 * the input is null or empty. One converter keeps every entry; the other caps the entries and
 * ranks them.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;

import java.util.ArrayList;
import java.util.List;

public class SearchAccBean extends SearchCommonBean {

    private Accompaniment accompaniment;
    private int rank;

    /**
     * Used by SearchCommonBean.conversionHistoryToAcc, which fills in the template and
     * accompaniment through setters afterwards.
     */
    public SearchAccBean() {

    }
    /**
     * Each entry keeps the given template and is left with rank 0.
     */
    public static List<SearchAccBean> conversionToAcc(AccompanimentList accompanimentList, String template) {
        List<SearchAccBean> accList = new ArrayList<>();
        if(accompanimentList != null&&accompanimentList.getList().size()!=0){
            for (Accompaniment acc:accompanimentList.getList()
            ) {
                accList.add(new SearchAccBean(template,acc));
            }
        }
        return accList;
    }
    public static List<SearchAccBean> conversionToAccRank(AccompanimentList accompanimentList, String template) {
        List<SearchAccBean> accList = new ArrayList<>();
        if(accompanimentList != null&&accompanimentList.getList().size()!=0){
            // Takes at most the first 20 entries and ranks them from 1 in list order. Shorter
            // lists give all of their entries.
            for (int i = 1; i <= Math.min(20, accompanimentList.getList().size()); i++) {
                // Index i - 1 is paired with rank i, so list entry 0 becomes rank 1 and entry 19
                // becomes rank 20.
                accList.add(new SearchAccBean(template,accompanimentList.getList().get(i - 1),i));
            }
        }
        return accList;
    }

    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public int getRank() {
        return rank;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public SearchAccBean(String template, Accompaniment accompaniment) {
        super(template);
        this.accompaniment = accompaniment;
    }

    public SearchAccBean(String template, Accompaniment accompaniment,int rank) {
        super(template);
        this.accompaniment = accompaniment;
        this.rank = rank;
    }
}
