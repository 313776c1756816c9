/*
 * Binds the panel_mv_list layout: a RecyclerViewExt list and two text views, held in final fields
 * under a RelativeLayout root. inflate builds the tree and passes its root to bind, and bind can
 * also be used directly on an existing view. bind resolves list, mv_count and title in that order,
 * throws a NullPointerException naming the first field not found, and otherwise returns an
 * instance with every field set.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugouplay.R;

public final class PanelMvListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewExt list;

  @NonNull
  public final TextView mvCount;

  @NonNull
  public final TextView title;

  private PanelMvListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerViewExt list,
      @NonNull TextView mvCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.mvCount = mvCount;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelMvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelMvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the layout root itself; attaching, when requested,
    // happens in the addView call below.
    View root = inflater.inflate(R.layout.panel_mv_list, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMvListBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.list;
      RecyclerViewExt list = rootView.findViewById(id);
      if (list == null) {
        missingId = "list";
        break missingId;
      }

      id = R.id.mv_count;
      TextView mvCount = rootView.findViewById(id);
      if (mvCount == null) {
        missingId = "mvCount";
        break missingId;
      }

      // The title id is searched only inside this root's subtree, so another layout that uses the
      // same id does not interfere.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // Reached only when all three views were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new PanelMvListBinding((RelativeLayout) rootView, list, mvCount, title);
    }
    // Example: if mv_count is absent, the list lookup passes and the message ends with mvCount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
