/*
 * Builds an options dialog entirely in code: a screen-sized dimmed layer holding a rounded panel
 * with an optional title, subtitle, content lines and one button per entry of a label-to-listener
 * map. The constructor only creates the underlying Dialog and wires its dismiss event to the
 * DismissListener. setShowItemIcon should be called before buildContent, which lays out the views
 * and shows the dialog. dismiss() drops the Dialog reference, after which show and buildContent do
 * nothing, so showing the options again needs a new OptionDialog.
 */
package tv.fun.orange.commonres.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.widget.RoundDrawable;

public class OptionDialog {

    /**
     * Becomes null after dismiss(); each method checks it before use.
     */
    private Dialog dialog;
    private Context context;
    private DismissListener dismissListener;
    /**
     * When true, each button shows a marker glyph that is visible only while that button has
     * focus.
     */
    private boolean showItemIcon = false;

    public OptionDialog(Context ctx, boolean cancelable) {
        context = ctx;
        if(dialog == null){
            dialog = new Dialog(ctx, R.style.Custom_Dialog);
            dialog.setCancelable(cancelable);
            // dismissListener is read when the dialog closes, so setOnListener may be called after
            // construction; the callback fires on cancel as well as on dismiss().
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }                }
            });
        }
    }

    public void show(){
        if(dialog != null) dialog.show();
    }

    public interface DismissListener{
        public void onDismiss();
    }

    public void setOnListener(DismissListener listener){
        dismissListener = listener;
    }

    public void setShowItemIcon(boolean bol){
        showItemIcon = bol;
    }

    /**
     * Expects the context to be an Activity, since it is cast to one before showing. An empty
     * title or subtitle skips that view, and null or empty content skips the text lines. Entries
     * with empty strings are skipped in both content and listeners. Calling it again while the
     * dialog is showing rebuilds the whole layout and replaces the content.
     */
    public void buildContent(String title, String subTitle, List<String> content, Map<String, View.OnClickListener> listeners, String focusItem) {
        if(dialog == null) return;

        int contentWidth = GlobalApplication.screenWidth;
        int contentHeight = GlobalApplication.screenHeight;
        int widthDarea = context.getResources().getDimensionPixelSize(R.dimen.dimen_1205px);
        int verticalOut = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_vertical_68px);
        int verticalBodyEdge = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_vertical_48px);

        // The outer layer takes the full screen size recorded by GlobalApplication, so its shadow
        // color covers everything behind the panel.
        LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(contentWidth, contentHeight);
        outParams.gravity = Gravity.CENTER;

        LinearLayout outLayout = new LinearLayout(context);
        outLayout.removeAllViews();
        outLayout.setBackgroundColor(context.getResources().getColor(R.color.dialog_shadow_color));

        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(widthDarea, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        // The panel is centered vertically but placed at a fixed left margin instead of being
        // centered horizontally.
        bodyParams.gravity = Gravity.CENTER_VERTICAL;
        bodyParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_358px);
        GradientDrawable bgDraw = new RoundDrawable(RoundDrawable.Type.ALL_CORNER, 8);
        bgDraw.setColor(GlobalApplication.getApplication().getResources().getColor(R.color.dialog_area_color));
        bodyLayout.setBackgroundDrawable(bgDraw);

        // With exactly one button, the bottom padding matches the top (verticalOut); otherwise the
        // smaller verticalBodyEdge is used.
        if(listeners != null && listeners.size() == 1){
            bodyLayout.setPadding(0, verticalOut, 0, verticalOut);
        }else {
            bodyLayout.setPadding(0, verticalOut, 0, verticalBodyEdge);
        }
        outLayout.addView(bodyLayout, bodyParams);

        if(!TextUtils.isEmpty(title)){
            // 创建title控件
            int titleMarginTop = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_vertical_80px);
            int titleItemMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_20px);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            int textSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_size_44px);
            TextView titleText = new TextView(context);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleText.setText(title);
            titleText.setPadding(titleItemMargin, 0, titleItemMargin, 0);
            titleText.setTextColor(GlobalApplication.getApplication().getResources().getColor(R.color.dialog_title_color));
            // The gap below the title is added only when content lines follow it; the subtitle
            // follows the same rule.
            if(content != null && !content.isEmpty()){
                titleLayoutParams.bottomMargin = titleMarginTop;
            }
            bodyLayout.addView(titleText, titleLayoutParams);
        }

        if(!TextUtils.isEmpty(subTitle)){
            // 创建subTitle控件
            int subTitleMarginTop = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_vertical_80px);
            int subTitleItemMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_20px);
            LinearLayout.LayoutParams subTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subTitleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            int subTextSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_32px);
            TextView subTitleText = new TextView(context);
            subTitleText.setGravity(Gravity.CENTER);
            subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            subTitleText.setText(subTitle);
            subTitleText.setPadding(subTitleItemMargin, 0, subTitleItemMargin, 0);
            subTitleText.setTextColor(GlobalApplication.getApplication().getResources().getColor(R.color.font_color_alpha_50));
            if(content != null && !content.isEmpty()){
                subTitleLayoutParams.bottomMargin = subTitleMarginTop;
            }
            bodyLayout.addView(subTitleText, subTitleLayoutParams);
        }

        if(content != null && !content.isEmpty()) {
            // 先生成content的控件数目
            int lineMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_text_line_space_20px);
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_textsize_36px);
            // Null or empty lines are skipped. Every index except the last gets lineMargin below
            // it, so if the last entry is empty the line before it keeps its margin. For ["a",
            // "b", ""], both "a" and "b" get lineMargin.
            for(int i = 0; i < content.size(); i++){
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(TextUtils.isEmpty(content.get(i))) continue;
                if(i != content.size() - 1){
                    itemParams.bottomMargin = lineMargin;
                }else{
                    itemParams.bottomMargin = 0;
                }

                TextView text = new TextView(context);

                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                text.setText(content.get(i));
                text.setBackgroundColor(context.getResources().getColor(R.color.dialog_shadow_color));
                bodyLayout.addView(text, itemParams);
            }
        }

        if(listeners != null && listeners.size() > 0){
            // Buttons appear in the map's key iteration order. A map that keeps insertion order,
            // such as LinkedHashMap, gives a predictable order; a HashMap does not.
            String[] items = listeners.keySet().toArray(new String[0]);
            int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_width_620px);
            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_height_90px);

            int verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_56px);
            for(int i = 0; i < items.length; i++) {
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        itemWidth, itemHeight);
                itemParams.gravity = Gravity.CENTER_HORIZONTAL;
                String key = items[i];
                final View.OnClickListener value = listeners.get(key);
                // An empty label skips the entry, so its listener is never attached.
                if(TextUtils.isEmpty(key)) continue;
                View itemLayout = LayoutInflater.from(context).inflate(R.layout.custom_btn_item, null);
                final TextView text = (TextView) itemLayout.findViewById(R.id.custom_btn_item_name);
                final TextView iconView = (TextView) itemLayout.findViewById(R.id.custom_btn_item_icon);
                if(showItemIcon) {
                    iconView.setTypeface(ResourceCache.getOldFont());
                    iconView.setText("\ue806");
                }
                text.setText(key);
                itemLayout.setTag(key);

                // The button whose label equals focusItem requests focus and shows its marker
                // straight away, before any focus change has fired.
                if(!TextUtils.isEmpty(focusItem)){
                    if(key.equals(focusItem)){
                        itemLayout.requestFocus();
                        if(showItemIcon){
                            iconView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                itemLayout.setOnClickListener(value);
                // Focus changes switch the label between font_color_alpha_100 and
                // font_color_alpha_40, and toggle the marker between VISIBLE and INVISIBLE, so the
                // button keeps its layout space.
                itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            if(showItemIcon){
                                iconView.setVisibility(View.VISIBLE);
                            }
                            text.setTextColor(context.getResources().getColor(R.color.font_color_alpha_100));
                        }else{
                            if(showItemIcon){
                                iconView.setVisibility(View.INVISIBLE);
                            }
                            text.setTextColor(context.getResources().getColor(R.color.font_color_alpha_40));
                        }
                    }
                });
                // The first button gets a top gap only when a title or content lines come before
                // it; a subtitle alone does not count. The gap is verticalOut if it is the only
                // button and verticalMargin otherwise, and its label starts in the focused color.
                // The second button always gets a small fixed top gap, and later buttons get none.
                if(i == 0 && (!TextUtils.isEmpty(title) || (content != null && !content.isEmpty()))){
                    if(items.length == 1){
                        itemParams.topMargin = verticalOut;
                    }else{
                        itemParams.topMargin = verticalMargin;
                    }
                    text.setTextColor(context.getResources().getColor(R.color.font_color_alpha_100));
                }else if(i == 1){
                    itemParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_vertical_10px);
                }
                bodyLayout.addView(itemLayout, itemParams);
            }
        }

        // Nothing is shown while the Activity is finishing. A dialog that is not yet showing is
        // shown first and then given the layout; one already showing only has its content swapped.
        if (context != null && !((Activity) context).isFinishing()) {
            if (!isShowing()) {
                dialog.show();
                dialog.setContentView(outLayout, outParams);
            } else {
                dialog.setContentView(outLayout, outParams);
            }
        }
    }

    /**
     * Clearing the reference makes later show and buildContent calls do nothing, and isShowing
     * then returns false.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing(){
        boolean result = false;
        if(dialog != null) result = dialog.isShowing();
        return result;
    }
}
