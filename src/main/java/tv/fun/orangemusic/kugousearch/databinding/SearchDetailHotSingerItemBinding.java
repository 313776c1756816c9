/*
 * Binds the views of search_detail_hot_singer_item to typed fields. inflate creates the layout's
 * root and hands it to bind. bind finds six child views by ID in a fixed order and returns an
 * instance holding them, or throws naming the first one not found. Every field is assigned once in
 * the private constructor, which only bind reaches.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.RoundImageView;
import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailHotSingerItemBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView singerAvatar;

  @NonNull
  public final RelativeLayout singerAvatarLayout;

  @NonNull
  public final RelativeLayout singerFocusContent;

  @NonNull
  public final RoundImageView singerFocusIocn;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final RelativeLayout singerRoot;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private SearchDetailHotSingerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView singerAvatar, @NonNull RelativeLayout singerAvatarLayout,
      @NonNull RelativeLayout singerFocusContent, @NonNull RoundImageView singerFocusIocn,
      @NonNull TextView singerName, @NonNull RelativeLayout singerRoot) {
    this.rootView = rootView;
    this.singerAvatar = singerAvatar;
    this.singerAvatarLayout = singerAvatarLayout;
    this.singerFocusContent = singerFocusContent;
    this.singerFocusIocn = singerFocusIocn;
    this.singerName = singerName;
    this.singerRoot = singerRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailHotSingerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailHotSingerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by addView
    // instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.search_detail_hot_singer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailHotSingerItemBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    // Carries the name of the current lookup so that a break can report it.
    String missingName;
    // A null from any lookup breaks out of this block and skips the return. For example, if
    // singer_avatar is found but singer_avatar_layout is not, the exception names
    // "singerAvatarLayout" and the last four IDs are never searched.
    missingId: {
      id = R.id.singer_avatar;
      missingName = "singerAvatar";
      // The generic findViewById casts to the local's type, so a view with this ID but another
      // class fails with ClassCastException instead of returning null.
      RoundImageView singerAvatar = rootView.findViewById(id);
      if (singerAvatar == null) {
        break missingId;
      }

      id = R.id.singer_avatar_layout;
      missingName = "singerAvatarLayout";
      RelativeLayout singerAvatarLayout = rootView.findViewById(id);
      if (singerAvatarLayout == null) {
        break missingId;
      }

      id = R.id.singer_focus_content;
      missingName = "singerFocusContent";
      RelativeLayout singerFocusContent = rootView.findViewById(id);
      if (singerFocusContent == null) {
        break missingId;
      }

      id = R.id.singer_focus_iocn;
      missingName = "singerFocusIocn";
      RoundImageView singerFocusIocn = rootView.findViewById(id);
      if (singerFocusIocn == null) {
        break missingId;
      }

      id = R.id.singer_name;
      missingName = "singerName";
      TextView singerName = rootView.findViewById(id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.singer_root;
      missingName = "singerRoot";
      RelativeLayout singerRoot = rootView.findViewById(id);
      if (singerRoot == null) {
        break missingId;
      }

      return new SearchDetailHotSingerItemBinding((RelativeLayout) rootView, singerAvatar,
          singerAvatarLayout, singerFocusContent, singerFocusIocn, singerName, singerRoot);
    }
    // Only reachable through a break, so missingName is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
