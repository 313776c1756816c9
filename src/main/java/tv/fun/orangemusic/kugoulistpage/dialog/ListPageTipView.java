/*
 * Compound view that inflates the tip layout into itself and colours the tip string in three
 * parts. Every constructor chains to the three-argument one, which inflates the layout and then
 * applies the spans.
 */
package tv.fun.orangemusic.kugoulistpage.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugoulistpage.R;

public class ListPageTipView extends RelativeLayout {

    private TextView tipText;
    private Context context;

    public ListPageTipView(Context context) {
        this(context, null);
    }

    private void initView() {
        // The application context is used only when the view has no context of its own.
        View inflate = LayoutInflater.from(getContext() == null ? GlobalApplication.getApplication() : getContext())
                .inflate(R.layout.list_page_tip_view_layout, this, true);

        tipText = inflate.findViewById(R.id.tv_tip);
        setupTipText();
    }

    /**
     * The string must be at least six characters long, because setSpan rejects an end past the
     * text. For a ten-character tip, character 0 is white, characters 1 to 5 are green, and
     * characters 6 to 9 are white.
     */
    private void setupTipText() {
        String tip = ResourceCache.getStringById(R.string.lp_menu_tip_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFFFFFFF);
        builder.setSpan(highlightSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan agreeColorSpan = new ForegroundColorSpan(0xFF3CFF02);
        builder.setSpan(agreeColorSpan, 1, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color = new ForegroundColorSpan(0xFFFFFFFF);
        builder.setSpan(color, 6, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipText.setText(builder);
    }

    public ListPageTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPageTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
