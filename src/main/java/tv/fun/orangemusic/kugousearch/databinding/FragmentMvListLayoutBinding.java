/*
 * Holds typed references to the six views of fragment_mv_list_layout, which sit under a
 * FrameLayout root. inflate turns the layout resource into views and passes the root to bind. bind
 * checks the six IDs in field order and constructs the binding only when all are present. The
 * first missing ID aborts with NullPointerException naming its field. mvListRoot is found by ID
 * while rootView is whatever view bind received, so the two may or may not be the same view.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.MiddleRecyclerView;
import tv.fun.orangemusic.kugousearch.R;

public final class FragmentMvListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout mvErrorContent;

  @NonNull
  public final ImageView mvErrorIcon;

  @NonNull
  public final TextView mvErrorText;

  @NonNull
  public final MiddleRecyclerView mvList;

  @NonNull
  public final FrameLayout mvListRoot;

  @NonNull
  public final Button mvRefreshBtn;

  private FragmentMvListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout mvErrorContent, @NonNull ImageView mvErrorIcon,
      @NonNull TextView mvErrorText, @NonNull MiddleRecyclerView mvList,
      @NonNull FrameLayout mvListRoot, @NonNull Button mvRefreshBtn) {
    this.rootView = rootView;
    this.mvErrorContent = mvErrorContent;
    this.mvErrorIcon = mvErrorIcon;
    this.mvErrorText = mvErrorText;
    this.mvList = mvList;
    this.mvListRoot = mvListRoot;
    this.mvRefreshBtn = mvRefreshBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; any attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_mv_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // field name of the first view that could not be found
    String missingId;
    // Each step records the field name before its lookup. For example, if mv_list is absent, the
    // three error views pass, missingId becomes "mvList", and the thrown message ends in mvList;
    // mvListRoot and mvRefreshBtn are never looked up.
    missingId: {
      id = R.id.mv_error_content;
      missingId = "mvErrorContent";
      RelativeLayout mvErrorContent = rootView.findViewById(id);
      if (mvErrorContent == null) {
        break missingId;
      }

      id = R.id.mv_error_icon;
      missingId = "mvErrorIcon";
      ImageView mvErrorIcon = rootView.findViewById(id);
      if (mvErrorIcon == null) {
        break missingId;
      }

      id = R.id.mv_error_text;
      missingId = "mvErrorText";
      TextView mvErrorText = rootView.findViewById(id);
      if (mvErrorText == null) {
        break missingId;
      }

      id = R.id.mv_list;
      missingId = "mvList";
      MiddleRecyclerView mvList = rootView.findViewById(id);
      if (mvList == null) {
        break missingId;
      }

      id = R.id.mv_list_root;
      missingId = "mvListRoot";
      FrameLayout mvListRoot = rootView.findViewById(id);
      if (mvListRoot == null) {
        break missingId;
      }

      id = R.id.mv_refresh_btn;
      missingId = "mvRefreshBtn";
      Button mvRefreshBtn = rootView.findViewById(id);
      if (mvRefreshBtn == null) {
        break missingId;
      }

      // Built only after all six views are found; the cast throws ClassCastException unless the
      // layout root is a FrameLayout.
      return new FragmentMvListLayoutBinding((FrameLayout) rootView, mvErrorContent, mvErrorIcon,
          mvErrorText, mvList, mvListRoot, mvRefreshBtn);
    }
    // Reached only through a break, so missingId always holds the first field whose view was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
