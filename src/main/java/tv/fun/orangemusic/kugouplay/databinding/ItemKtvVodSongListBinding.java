/*
 * Binds one on-demand song row, R.layout.item_ktv_vod_song_list, giving typed access to thirteen
 * child views under a RelativeLayout root. Both inflate overloads inflate the layout without
 * attaching, optionally add it to the parent, and hand the root to bind. bind looks up the ids one
 * after another and builds the binding only when every lookup has returned a view. The first
 * missing id ends the search and is reported by its field name in a NullPointerException. All
 * fields are final, so a binding stays tied to the view tree it was built from.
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

import tv.fun.orange.commonres.widget.SongPlayingAnimView;
import tv.fun.orangemusic.kugouplay.R;

/**
 * Binding for one row in the on-demand song list. It shares several ids with the to-sing row (icon
 * layout, mv, singer, song, top, vip). In place of that row's delete and ktvCyteTor* views it
 * has an add button and ktvAccVod* views, so code handling both rows cannot swap the binding
 * classes.
 */
public final class ItemKtvVodSongListBinding implements ViewBinding {
    /**
     * The add icon and add layout are the first two ids checked in bind, so a layout missing
     * either is rejected before any shared view is looked up.
     */
    @NonNull
    public final ImageView ktvAccAddIcon;
    @NonNull
    public final RelativeLayout ktvAccAddLayout;
    @NonNull
    public final RelativeLayout ktvAccIconLayout;
    @NonNull
    public final ImageView ktvAccMvIcon;
    @NonNull
    public final TextView ktvAccSingerName;
    @NonNull
    public final TextView ktvAccSongName;
    @NonNull
    public final ImageView ktvAccTopIcon;
    @NonNull
    public final RelativeLayout ktvAccTopLayout;
    @NonNull
    public final ImageView ktvAccVipIcon;
    /**
     * The four ktvAccVod* fields are checked last in bind, after the VIP icon, so a missing shared
     * view is reported ahead of any missing ktvAccVod* view.
     */
    @NonNull
    public final RelativeLayout ktvAccVodLeftLayout;
    @NonNull
    public final ImageView ktvAccVodMicrophone;
    @NonNull
    public final TextView ktvAccVodNum;
    /**
     * bind casts the view found under ktv_acc_vod_playing to SongPlayingAnimView, so a view of any
     * other class there fails with ClassCastException.
     */
    @NonNull
    public final SongPlayingAnimView ktvAccVodPlaying;
    /**
     * Returned by getRoot as a RelativeLayout; it is the same object passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, after each argument has passed its null check.
     */
    private ItemKtvVodSongListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ktvAccAddIcon, @NonNull RelativeLayout ktvAccAddLayout, @NonNull RelativeLayout ktvAccIconLayout, @NonNull ImageView ktvAccMvIcon, @NonNull TextView ktvAccSingerName, @NonNull TextView ktvAccSongName, @NonNull ImageView ktvAccTopIcon, @NonNull RelativeLayout ktvAccTopLayout, @NonNull ImageView ktvAccVipIcon, @NonNull RelativeLayout ktvAccVodLeftLayout, @NonNull ImageView ktvAccVodMicrophone, @NonNull TextView ktvAccVodNum, @NonNull SongPlayingAnimView ktvAccVodPlaying) {
        this.rootView = rootView;
        this.ktvAccAddIcon = ktvAccAddIcon;
        this.ktvAccAddLayout = ktvAccAddLayout;
        this.ktvAccIconLayout = ktvAccIconLayout;
        this.ktvAccMvIcon = ktvAccMvIcon;
        this.ktvAccSingerName = ktvAccSingerName;
        this.ktvAccSongName = ktvAccSongName;
        this.ktvAccTopIcon = ktvAccTopIcon;
        this.ktvAccTopLayout = ktvAccTopLayout;
        this.ktvAccVipIcon = ktvAccVipIcon;
        this.ktvAccVodLeftLayout = ktvAccVodLeftLayout;
        this.ktvAccVodMicrophone = ktvAccVodMicrophone;
        this.ktvAccVodNum = ktvAccVodNum;
        this.ktvAccVodPlaying = ktvAccVodPlaying;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemKtvVodSongListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row's XML layout_ attributes are not turned into
        // LayoutParams until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvVodSongListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row root, not the parent, which is what
        // bind expects; the parent still supplies LayoutParams for it.
        View root = inflater.inflate(R.layout.item_ktv_vod_song_list, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvVodSongListBinding bind(@NonNull View rootView) {
        // Each lookup is tried only after every earlier one found a view. For example, a layout
        // with ktv_acc_vip_icon and ktv_acc_vod_num both absent stops at the VIP icon and reports
        // ktvAccVipIcon, and ktv_acc_vod_num is never searched.
        ImageView ktv_acc_add_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_add_icon);
        // Holds the first field name until a later lookup fails, then the failing branch replaces
        // it; the success path returns before it is read.
        String missingId = "ktvAccAddIcon";
        if (ktv_acc_add_icon != null) {
            RelativeLayout ktv_acc_add_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_add_layout);
            if (ktv_acc_add_layout != null) {
                RelativeLayout ktv_acc_icon_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_icon_layout);
                if (ktv_acc_icon_layout != null) {
                    ImageView ktv_acc_mv_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_mv_icon);
                    if (ktv_acc_mv_icon != null) {
                        TextView ktv_acc_singer_name = (TextView) rootView.findViewById(R.id.ktv_acc_singer_name);
                        if (ktv_acc_singer_name != null) {
                            TextView ktv_acc_song_name = (TextView) rootView.findViewById(R.id.ktv_acc_song_name);
                            if (ktv_acc_song_name != null) {
                                ImageView ktv_acc_top_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_top_icon);
                                if (ktv_acc_top_icon != null) {
                                    RelativeLayout ktv_acc_top_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_top_layout);
                                    if (ktv_acc_top_layout != null) {
                                        ImageView ktv_acc_vip_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_vip_icon);
                                        if (ktv_acc_vip_icon != null) {
                                            RelativeLayout ktv_acc_vod_left_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_vod_left_layout);
                                            if (ktv_acc_vod_left_layout != null) {
                                                ImageView ktv_acc_vod_microphone = (ImageView) rootView.findViewById(R.id.ktv_acc_vod_microphone);
                                                if (ktv_acc_vod_microphone != null) {
                                                    TextView ktv_acc_vod_num = (TextView) rootView.findViewById(R.id.ktv_acc_vod_num);
                                                    if (ktv_acc_vod_num != null) {
                                                        SongPlayingAnimView ktv_acc_vod_playing = (SongPlayingAnimView) rootView.findViewById(R.id.ktv_acc_vod_playing);
                                                        if (ktv_acc_vod_playing != null) {
                                                            // Reached only after all thirteen lookups succeed;
                                                            // casting rootView throws ClassCastException when
                                                            // the layout root is not a RelativeLayout.
                                                            return new ItemKtvVodSongListBinding((RelativeLayout) rootView, ktv_acc_add_icon, ktv_acc_add_layout, ktv_acc_icon_layout, ktv_acc_mv_icon, ktv_acc_singer_name, ktv_acc_song_name, ktv_acc_top_icon, ktv_acc_top_layout, ktv_acc_vip_icon, ktv_acc_vod_left_layout, ktv_acc_vod_microphone, ktv_acc_vod_num, ktv_acc_vod_playing);
                                                        }
                                                        missingId = "ktvAccVodPlaying";
                                                    } else {
                                                        missingId = "ktvAccVodNum";
                                                    }
                                                } else {
                                                    missingId = "ktvAccVodMicrophone";
                                                }
                                            } else {
                                                missingId = "ktvAccVodLeftLayout";
                                            }
                                        } else {
                                            missingId = "ktvAccVipIcon";
                                        }
                                    } else {
                                        missingId = "ktvAccTopLayout";
                                    }
                                } else {
                                    missingId = "ktvAccTopIcon";
                                }
                            } else {
                                missingId = "ktvAccSongName";
                            }
                        } else {
                            missingId = "ktvAccSingerName";
                        }
                    } else {
                        missingId = "ktvAccMvIcon";
                    }
                } else {
                    missingId = "ktvAccIconLayout";
                }
            } else {
                missingId = "ktvAccAddLayout";
            }
        } else {
            missingId = "ktvAccAddIcon";
        }
        // Single exit for every failure, naming the Java field (such as ktvAccVodPlaying) rather
        // than the XML id (ktv_acc_vod_playing).
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
