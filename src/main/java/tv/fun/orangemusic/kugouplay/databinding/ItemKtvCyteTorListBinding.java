/*
 * Wraps one row inflated from R.layout.item_ktv_acc_to_sing_list and gives callers typed
 * references to its thirteen child views and its RelativeLayout root. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each child id in a fixed order and
 * returns a binding only when every one is found. The fields are final and set once by the private
 * constructor, so a binding stays tied to the one view tree it was made from.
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

public final class ItemKtvCyteTorListBinding implements ViewBinding {
    @NonNull
    public final ImageView ktvAccDeleteIcon;
    @NonNull
    public final RelativeLayout ktvAccDeleteLayout;
    @NonNull
    public final RelativeLayout ktvAccIconLayout;
    @NonNull
    public final ImageView ktvAccMvIcon;
    @NonNull
    public final TextView ktvAccSingerName;
    @NonNull
    public final TextView ktvAccSongName;
    /**
     * The four ktvCyteTor* fields are filled from the ids ktv_acc_to_sing_left_layout,
     * ktv_acc_to_sing_microphone, ktv_acc_to_sing_num and ktv_acc_to_sing_playing, so searching
     * the layout for the field names finds nothing. A changed id needs both the lookup and the
     * missingId text in bind updated.
     */
    @NonNull
    public final RelativeLayout ktvCyteTorLeftLayout;
    @NonNull
    public final ImageView ktvCyteTorMicrophone;
    @NonNull
    public final TextView ktvCyteTorNum;
    @NonNull
    public final SongPlayingAnimView ktvCyteTorPlaying;
    @NonNull
    public final ImageView ktvAccTopIcon;
    @NonNull
    public final RelativeLayout ktvAccTopLayout;
    @NonNull
    public final ImageView ktvAccVipIcon;
    /**
     * Returned by getRoot; it is the view handed to bind, cast to RelativeLayout there.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, whose checks have already ruled out null for
     * every argument; the constructor itself checks nothing.
     */
    private ItemKtvCyteTorListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ktvAccDeleteIcon, @NonNull RelativeLayout ktvAccDeleteLayout, @NonNull RelativeLayout ktvAccIconLayout, @NonNull ImageView ktvAccMvIcon, @NonNull TextView ktvAccSingerName, @NonNull TextView ktvAccSongName, @NonNull RelativeLayout ktvCyteTorLeftLayout, @NonNull ImageView ktvCyteTorMicrophone, @NonNull TextView ktvCyteTorNum, @NonNull SongPlayingAnimView ktvCyteTorPlaying, @NonNull ImageView ktvAccTopIcon, @NonNull RelativeLayout ktvAccTopLayout, @NonNull ImageView ktvAccVipIcon) {
        this.rootView = rootView;
        this.ktvAccDeleteIcon = ktvAccDeleteIcon;
        this.ktvAccDeleteLayout = ktvAccDeleteLayout;
        this.ktvAccIconLayout = ktvAccIconLayout;
        this.ktvAccMvIcon = ktvAccMvIcon;
        this.ktvAccSingerName = ktvAccSingerName;
        this.ktvAccSongName = ktvAccSongName;
        this.ktvCyteTorLeftLayout = ktvCyteTorLeftLayout;
        this.ktvCyteTorMicrophone = ktvCyteTorMicrophone;
        this.ktvCyteTorNum = ktvCyteTorNum;
        this.ktvCyteTorPlaying = ktvCyteTorPlaying;
        this.ktvAccTopIcon = ktvAccTopIcon;
        this.ktvAccTopLayout = ktvAccTopLayout;
        this.ktvAccVipIcon = ktvAccVipIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemKtvCyteTorListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are not turned into LayoutParams, and
        // the row is left unattached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvCyteTorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the row root rather than
        // the parent and bind receives the right view; the parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_ktv_acc_to_sing_list, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvCyteTorListBinding bind(@NonNull View rootView) {
        // Each lookup runs only inside the previous one's null check, so the search stops at the
        // first missing id. A view of the wrong class fails its cast with ClassCastException
        // before any null check.
        ImageView ktv_acc_delete_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_delete_icon);
        // Starts as the first field's name and is replaced in the else branch of whichever lookup
        // fails. For example, with ktv_acc_mv_icon absent, the later lookups never run and the
        // message ends in ktvAccMvIcon.
        String missingId = "ktvAccDeleteIcon";
        if (ktv_acc_delete_icon != null) {
            RelativeLayout ktv_acc_delete_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_delete_layout);
            if (ktv_acc_delete_layout != null) {
                RelativeLayout ktv_acc_icon_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_icon_layout);
                if (ktv_acc_icon_layout != null) {
                    ImageView ktv_acc_mv_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_mv_icon);
                    if (ktv_acc_mv_icon != null) {
                        TextView ktv_acc_singer_name = (TextView) rootView.findViewById(R.id.ktv_acc_singer_name);
                        if (ktv_acc_singer_name != null) {
                            TextView ktv_acc_song_name = (TextView) rootView.findViewById(R.id.ktv_acc_song_name);
                            if (ktv_acc_song_name != null) {
                                RelativeLayout ktv_acc_to_sing_left_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_to_sing_left_layout);
                                if (ktv_acc_to_sing_left_layout != null) {
                                    ImageView ktv_acc_to_sing_microphone = (ImageView) rootView.findViewById(R.id.ktv_acc_to_sing_microphone);
                                    if (ktv_acc_to_sing_microphone != null) {
                                        TextView ktv_acc_to_sing_num = (TextView) rootView.findViewById(R.id.ktv_acc_to_sing_num);
                                        if (ktv_acc_to_sing_num != null) {
                                            SongPlayingAnimView ktv_acc_to_sing_playing = (SongPlayingAnimView) rootView.findViewById(R.id.ktv_acc_to_sing_playing);
                                            if (ktv_acc_to_sing_playing != null) {
                                                ImageView ktv_acc_top_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_top_icon);
                                                if (ktv_acc_top_icon != null) {
                                                    RelativeLayout ktv_acc_top_layout = (RelativeLayout) rootView.findViewById(R.id.ktv_acc_top_layout);
                                                    if (ktv_acc_top_layout != null) {
                                                        ImageView ktv_acc_vip_icon = (ImageView) rootView.findViewById(R.id.ktv_acc_vip_icon);
                                                        if (ktv_acc_vip_icon != null) {
                                                            // Reached only when all thirteen lookups found
                                                            // views; casting rootView throws ClassCastException
                                                            // if the layout root is not a RelativeLayout.
                                                            return new ItemKtvCyteTorListBinding((RelativeLayout) rootView, ktv_acc_delete_icon, ktv_acc_delete_layout, ktv_acc_icon_layout, ktv_acc_mv_icon, ktv_acc_singer_name, ktv_acc_song_name, ktv_acc_to_sing_left_layout, ktv_acc_to_sing_microphone, ktv_acc_to_sing_num, ktv_acc_to_sing_playing, ktv_acc_top_icon, ktv_acc_top_layout, ktv_acc_vip_icon);
                                                        }
                                                        // Only the VIP icon is missing here, since every
                                                        // lookup before it succeeded and the success path
                                                        // returns above.
                                                        missingId = "ktvAccVipIcon";
                                                    } else {
                                                        missingId = "ktvAccTopLayout";
                                                    }
                                                } else {
                                                    missingId = "ktvAccTopIcon";
                                                }
                                            } else {
                                                missingId = "ktvCyteTorPlaying";
                                            }
                                        } else {
                                            missingId = "ktvCyteTorNum";
                                        }
                                    } else {
                                        missingId = "ktvCyteTorMicrophone";
                                    }
                                } else {
                                    missingId = "ktvCyteTorLeftLayout";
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
                missingId = "ktvAccDeleteLayout";
            }
        } else {
            missingId = "ktvAccDeleteIcon";
        }
        // Every failure ends here with the Java field name of the first missing view, not its XML
        // id: a missing ktv_acc_to_sing_num gives "Missing required view with ID: ktvCyteTorNum".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
