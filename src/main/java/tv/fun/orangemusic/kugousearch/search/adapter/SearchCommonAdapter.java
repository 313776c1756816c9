/*
 * Concrete search-result adapter that binds each SearchCommonBean to its holder by position. It
 * also stores the bean as the item view's tag, so click and focus handlers can read it back from
 * the view. A single FocusClickListener is registered as both the focus listener and the click
 * listener.
 */
package tv.fun.orangemusic.kugousearch.search.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugousearch.search.SearchViewHolderFactory;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;

/**
 * 搜索结果普通页面适配器
 */
public class SearchCommonAdapter extends SearchBaseAdapter {

    private SearchViewHolderFactory.FocusClickListener listener;

    /**
     * The list is used as given, and getItemCount reads its size directly, so it must not be null.
     */
    public SearchCommonAdapter(List<SearchCommonBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(items.get(position), position);
        // The tag lets listeners recover the bound bean from the view alone, without knowing its
        // position.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setData(List<SearchCommonBean> items) {
        super.setData(items);
    }

    public void setOnListener(SearchViewHolderFactory.FocusClickListener listener) {
        this.listener = listener;
        super.setOnFocusChangeListener(this.listener);
        super.setOnItemClickListener(this.listener);
        super.setOnFocusChangeListener(this.listener);
    }

}
