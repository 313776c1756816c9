/*
 * Base adapter for the search lists. Each SearchCommonBean's template string picks a view type,
 * and SearchViewHolderFactory builds the holder for that type. When the list is laid out by a
 * GridLayoutManager, the same view type decides how many spans each item takes. Subclasses fill
 * the shared items and context fields and supply binding and the item count. appendItems and
 * updateItems replace the whole list reference before notifying, so callers must pass the complete
 * new list, not only the changed entries.
 */
package tv.fun.orangemusic.kugousearch.search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugousearch.search.SearchViewHolderFactory;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;

public abstract class SearchBaseAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {
    /**
     * Shared with subclasses and replaced wholesale by setData, appendItems and updateItems;
     * getItemViewType tolerates it being null or empty.
     */
    protected List<SearchCommonBean> items;
    protected Context context;

    //获取不同ViewHolder
    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // The subclass must set context before the first holder is created, since the factory
        // receives it here.
        return SearchViewHolderFactory.createViewHolder(this.context,viewType,parent);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list falls back to the title type instead of indexing into it.
        if (items == null || items.size() <= 0)
            return SearchViewHolderFactory.TYPE_TITLE;
        // Templates are matched as exact strings; any unknown template, like the two title
        // templates, becomes TYPE_TITLE. Java's string switch throws on a null template.
        switch (items.get(position).getTemplate()) {
            case "hot_singer_list_item":
                return SearchViewHolderFactory.TYPE_HOT_SINGER;
            case "hot_singer_list":
                return SearchViewHolderFactory.TYPE_HOT_SINGER_LIST;
            case "hot_song":
                return SearchViewHolderFactory.TYPE_HOT_SONG;
            case "search_history":
                return SearchViewHolderFactory.TYPE_HISTORY;
            case "search_guess_like":
                return SearchViewHolderFactory.TYPE_GUESS_LIKE;
            case "search_song_list":
                return SearchViewHolderFactory.TYPE_SONG_LIST;
            case "search_mv_list":
                return SearchViewHolderFactory.TYPE_MV_LIST;
            case "search_song_acc_list":
                return SearchViewHolderFactory.TYPE_SONG_ACC_LIST;
            case "hot_acc":
                return SearchViewHolderFactory.TYPE_HOT_ACC;
            case "search_result_title":
            case "search_result_search_title":
            default:
                return SearchViewHolderFactory.TYPE_TITLE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A span lookup is installed only for grid layouts; other layout managers are left as they
        // are.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span width follows the adapter's own view type, so it stays in step with the
                    // template. For example, a hot_song item maps to TYPE_HOT_SONG and takes 3
                    // spans, so two of them cover what one 6-span title covers.
                    switch (getItemViewType(position)) {
                        case SearchViewHolderFactory.TYPE_HOT_SONG:
                        case SearchViewHolderFactory.TYPE_HOT_ACC:
                            return 3;
                        case SearchViewHolderFactory.TYPE_TITLE:
                        case SearchViewHolderFactory.TYPE_HOT_SINGER_LIST:
                        case SearchViewHolderFactory.TYPE_GUESS_LIKE:
                        case SearchViewHolderFactory.TYPE_SONG_LIST:
                        case SearchViewHolderFactory.TYPE_SONG_ACC_LIST:
                            return 6;
                        case SearchViewHolderFactory.TYPE_MV_LIST:
                        case SearchViewHolderFactory.TYPE_HISTORY:
                            return 2;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    @Override
    public abstract void onBindViewHolder(@NonNull BaseViewHolder holder, int position);

    @Override
    public abstract int getItemCount();

    /**
     * 设置适配器数据，并通知视图更新
     */
    public void setData(List<SearchCommonBean> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    /**
     * itemCount is the old list size. With 10 old items and a new list of 25, this notifies 15
     * insertions starting at position 10, so the new list must already hold the old items at its
     * front.
     */
    public void appendItems(int itemCount, List<SearchCommonBean> items) {
        this.items = items;
        Log.e("base", "start" + itemCount + "  count" + (items.size() - itemCount));
        this.notifyItemRangeInserted(itemCount, items.size() - itemCount);
    }

    /**
     * @param start 修改内容的起始位置
     * @param count 修改的数量
     * @param items 要修改的数据数组
     */
    public void updateItems(int start, int count, List<SearchCommonBean> items) {
        // Rows start through start + count - 1 are rebound from the new list; rows outside that
        // range keep their old views.
        this.items = items;
        this.notifyItemRangeChanged(start, count);
    }
}
