/*
 * Binds one singer entry, R.layout.item_ktv_vod_singer_list, an image and a name label under a
 * RelativeLayout root. Both inflate overloads inflate that layout and call bind. bind returns a
 * binding only when both children are found, and otherwise throws NullPointerException naming the
 * first one missing.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class ItemKtvVodSingerListBinding implements ViewBinding {
    @NonNull
    public final ImageView ktvAccVodSingerImg;
    @NonNull
    public final TextView ktvAccVodSingerName;
    /**
     * Exposed through getRoot; bind casts the given view to RelativeLayout, so binding a view of
     * another class throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    private ItemKtvVodSingerListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ktvAccVodSingerImg, @NonNull TextView ktvAccVodSingerName) {
        this.rootView = rootView;
        this.ktvAccVodSingerImg = ktvAccVodSingerImg;
        this.ktvAccVodSingerName = ktvAccVodSingerName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemKtvVodSingerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvVodSingerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the entry root; when attachToParent is true
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_ktv_vod_singer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvVodSingerListBinding bind(@NonNull View rootView) {
        ImageView ktv_acc_vod_singer_img = (ImageView) rootView.findViewById(R.id.ktv_acc_vod_singer_img);
        // Left as the image's name if the image lookup fails; reassigned only when the image
        // exists and the name label does not.
        String missingId = "ktvAccVodSingerImg";
        if (ktv_acc_vod_singer_img != null) {
            TextView ktv_acc_vod_singer_name = (TextView) rootView.findViewById(R.id.ktv_acc_vod_singer_name);
            if (ktv_acc_vod_singer_name != null) {
                return new ItemKtvVodSingerListBinding((RelativeLayout) rootView, ktv_acc_vod_singer_img, ktv_acc_vod_singer_name);
            }
            missingId = "ktvAccVodSingerName";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
