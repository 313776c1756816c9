/*
 * Builds a menu from a list of MenuItem values. setMenu inflates one MenuItemView per item, binds
 * it with the shared icon font, and makes this view both its click and focus listener. A click is
 * forwarded to the registered OnMenuItemClickListener together with the MenuItem read back from
 * the child's tag. Focus changes animate only the child's icon through one ZoomAnimator that all
 * entries share.
 */
package tv.fun.orange.commonres.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.widget.ZoomAnimator;

public class MenuView extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item, View view);
    }

    /**
     * Immutable value holder; the Resources constructor turns the icon and text resource ids into
     * text once, at construction.
     */
    public static class MenuItem {
        public final int id;
        public final CharSequence icon;
        public final CharSequence text;

        public MenuItem(int id, CharSequence icon, CharSequence text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public MenuItem(Resources res, int id, int icon, int text) {
            this.id = id;
            this.icon = res.getText(icon);
            this.text = res.getText(text);
        }
    }

    private final ZoomAnimator focusHelper;
    /**
     * Fetched once per MenuView from the shared cache and handed to every entry that populate
     * builds.
     */
    private final Typeface iconFont = ResourceCache.getFont();
    private OnMenuItemClickListener listener;

    public MenuView(Context context) {
        this(context, null, 0);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One animator serves every entry, so a focus change on any child reuses the same two
        // animation resources.
        focusHelper = new ZoomAnimator(context, R.anim.tv_fun_menu_item_zoom_out, R.anim.tv_fun_menu_item_zoom_in);
    }

    /**
     * Removes existing children first, so a second call replaces the menu rather than appending to
     * it. Each child is inflated against this view for its layout params but attached only by
     * addView.
     */
    void populate(List<? extends MenuItem> menuItems, OnClickListener clickListener) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0, count = menuItems.size(); i < count; i++) {
            MenuItemView view = (MenuItemView) inflater.inflate(R.layout.app_tv_fun_menu_item, this, false);
            view.bind(menuItems.get(i), iconFont);
            view.setOnClickListener(clickListener);
            view.setOnFocusChangeListener(this);
            addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped; the cast relies on the tag being the MenuItem
        // stored by MenuItemView.bind.
        if (listener != null) {
            listener.onItemClick((MenuItem) v.getTag(), v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The lookup runs inside the focused child, so only that child's icon zooms, not the whole
        // entry.
        View iconView = v.findViewById(R.id.tv_fun_menu_icon);
        focusHelper.animate(iconView, hasFocus);
    }

    public void setMenu(List<? extends MenuItem> menuItems) {
        populate(menuItems, this);
    }

    public void setOnMenuItemListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
