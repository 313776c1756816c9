/*
 * Shows a row of text tabs in a RecyclerView, binding each TabItem's title into the tab_name
 * TextView of item_tab_layout. The adapter holds a plain list that setData replaces without
 * notifying, and TabItem also carries an id and a sort string for callers to read back.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.fun.orangemusic.kugouhomepage.R;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.TabViewHolder> {

    private List<TabItem> items;


    public HomeTabAdapter(List<TabItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_layout, parent, false);
        TabViewHolder tabViewHolder = new TabViewHolder(view);
        // Stores the holder on the view so code holding only the view can reach its holder.
        view.setTag(tabViewHolder);
        return tabViewHolder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Nothing assigns TabItem.viewType, neither a setter nor a constructor, so every item
        // reports type 0.
        return items.get(position).viewType;
    }

    public void setData(List<TabItem> list) {
        items = list;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.bind(items.get(position));
    }


    static class TabViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tab_name);
        }

        void bind(TabItem item) {
            // TextUtils.equals treats two nulls as equal, and skipping an unchanged title avoids
            // resetting the text on rebind.
            if (!TextUtils.equals(titleView.getText(), item.title)) {
                titleView.setText(item.title);
            }
        }
    }


    /**
     * Plain holder for one tab; the one-argument constructor leaves id and sort null, the
     * two-argument one leaves sort null.
     */
    public static class TabItem {
        private String title;
        private String id;
        private String sort;
        private int viewType;

        public TabItem(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TabItem(String title, String id, String sort) {
            this.title = title;
            this.id = id;
            this.sort = sort;
        }

        public TabItem(String title, String id) {
            this.title = title;
            this.id = id;
        }
    }


}
