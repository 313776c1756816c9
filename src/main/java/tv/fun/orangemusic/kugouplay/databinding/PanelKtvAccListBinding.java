/*
 * Holds typed references to the KTV accompaniment list panel: a tab strip, a recycler list, and an
 * empty-state layout with its tip text. inflate loads the panel layout, optionally attaches it,
 * and passes the root to bind. bind resolves the four children by ID in field order and builds the
 * instance only if all are present. Callers then switch between the list and the empty state and
 * read the tabs through the public fields. getRoot returns the RelativeLayout panel.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvAccTabList;
import tv.fun.orangemusic.kugouplay.widget.KtvRecyclerView;

public final class PanelKtvAccListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ktvAccEmptyLayout;

  @NonNull
  public final TextView ktvAccEmptyTip;

  @NonNull
  public final KtvRecyclerView ktvAccListLayout;

  @NonNull
  public final KtvAccTabList ktvAccTabLayout;

  private PanelKtvAccListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ktvAccEmptyLayout, @NonNull TextView ktvAccEmptyTip,
      @NonNull KtvRecyclerView ktvAccListLayout, @NonNull KtvAccTabList ktvAccTabLayout) {
    this.rootView = rootView;
    this.ktvAccEmptyLayout = ktvAccEmptyLayout;
    this.ktvAccEmptyTip = ktvAccEmptyTip;
    this.ktvAccListLayout = ktvAccListLayout;
    this.ktvAccTabLayout = ktvAccTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelKtvAccListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelKtvAccListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is a separate addView call, so bind
    // runs on the root in both cases.
    View root = inflater.inflate(R.layout.panel_ktv_acc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelKtvAccListBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // The four lookups stop at the first null, and the preset name says which one failed; with
    // ktvAccEmptyTip and ktvAccTabLayout both missing, ktvAccEmptyTip is reported.
    missingId: {
      missingId = "ktvAccEmptyLayout";
      LinearLayout ktvAccEmptyLayout = rootView.findViewById(R.id.ktv_acc_empty_layout);
      if (ktvAccEmptyLayout == null) {
        break missingId;
      }

      missingId = "ktvAccEmptyTip";
      TextView ktvAccEmptyTip = rootView.findViewById(R.id.ktv_acc_empty_tip);
      if (ktvAccEmptyTip == null) {
        break missingId;
      }

      missingId = "ktvAccListLayout";
      // The list and tab views are looked up as the custom KtvRecyclerView and KtvAccTabList
      // types, so the layout elements with these IDs must be those classes or subclasses.
      KtvRecyclerView ktvAccListLayout = rootView.findViewById(R.id.ktv_acc_list_layout);
      if (ktvAccListLayout == null) {
        break missingId;
      }

      missingId = "ktvAccTabLayout";
      KtvAccTabList ktvAccTabLayout = rootView.findViewById(R.id.ktv_acc_tab_layout);
      if (ktvAccTabLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another type fails here with ClassCastException
      // after every lookup has succeeded.
      return new PanelKtvAccListBinding((RelativeLayout) rootView, ktvAccEmptyLayout,
          ktvAccEmptyTip, ktvAccListLayout, ktvAccTabLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
