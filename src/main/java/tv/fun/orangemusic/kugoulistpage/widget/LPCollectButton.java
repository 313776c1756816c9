/*
 * A compound view that inflates its own layout into itself and switches a label between collected
 * and uncollected wording. Callers pick the album setter or the playlist setter. Both write the
 * same collected flag but use different string resources.
 */
package tv.fun.orangemusic.kugoulistpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.fun.orangemusic.kugoulistpage.R;

public class LPCollectButton extends RelativeLayout {

    private Context context;
    private ImageView collectImage;
    private TextView collectText;
    private boolean collected;

    public LPCollectButton(Context context) {
        this(context, null);
    }

    public LPCollectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true puts the layout's children inside this view, which is
        // what lets the two findViewById lookups below find them. Inflation must therefore come
        // first.
        LayoutInflater.from(context).inflate(R.layout.list_page_collect_button_layout, this, true);
        collectText = findViewById(R.id.lp_collect_tv);
        collectImage = findViewById(R.id.lp_collect_img);
    }

    public void setCollectedAlbum(boolean collected) {
        this.collected = collected;
        collectText.setText(collected ? R.string.lp_collected_album_text : R.string.lp_uncollected_album_text);
    }

    /**
     * This mirrors the album setter but uses the sheet strings, so if both setters are called,
     * whichever runs last decides the flag and the label.
     */
    public void setCollectedPlaylist(boolean collected) {
        this.collected = collected;
        collectText.setText(collected ? R.string.lp_collected_sheet_text : R.string.lp_uncollected_sheet_text);
    }
}
