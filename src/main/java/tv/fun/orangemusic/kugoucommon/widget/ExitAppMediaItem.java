/*
 * A focusable tile that the exit dialog uses to show one song's large album image and its name.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.ultimatetv.entity.Song;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoucommon.R;

public class ExitAppMediaItem extends TvRelativeLayout {
    protected ImageView posterView;
    protected TextView titleView;

    /**
     * The layout is inflated into this view itself, so the poster and title are children found by
     * id; this two-argument form is the one the layout inflater uses for views declared in XML.
     */
    public ExitAppMediaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_exit_app_media_layout, this);
        posterView = (ImageView) findViewById(R.id.poster);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * data must not be null. The image is loaded with the application context, and the Song itself
     * is not kept here; the dialog stores it as the tag.
     */
    public void setData(Song data) {
        ImageLoader.displayImageDefault(GlobalApplication.getApplication(), posterView, data.getAlbumImgLarge());
        titleView.setText(data.getSongName());
    }
}
