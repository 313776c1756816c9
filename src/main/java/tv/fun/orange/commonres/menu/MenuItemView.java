/*
 * Shows one menu entry: bind stores the item as this view's tag and its id as the view id, then
 * fills the icon and label child text views, with only the icon using the supplied typeface.
 */
package tv.fun.orange.commonres.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.fun.orange.commonres.R;

public class MenuItemView extends LinearLayout {

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects both child text views to already exist, as inflated from the menu item layout; the
     * tag set here is what MenuView.onClick later reads back.
     */
    public void bind(MenuView.MenuItem item, Typeface typeface) {
        setTag(item);
        setId(item.id);

        final TextView icon = (TextView) findViewById(R.id.tv_fun_menu_icon);
        icon.setText(item.icon);
        icon.setTypeface(typeface);

        final TextView label = (TextView)findViewById(R.id.tv_fun_menu_text);
        label.setText(item.text);
    }
}
