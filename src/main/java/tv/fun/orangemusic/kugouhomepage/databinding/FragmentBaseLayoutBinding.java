/*
 * Binds the fragment_base_layout layout. inflate builds it, and bind finds the home_base_root
 * FrameLayout and the root_recycler WaterfallRecyclerView inside the given root. bind throws with
 * the field name of the first one that is absent.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhome.waterfall.WaterfallRecyclerView;
import tv.fun.orangemusic.kugouhomepage.R;

public final class FragmentBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by ID under the outer root, so it is a different object from rootView unless the
   * outer view itself carries home_base_root, which findViewById also matches.
   */
  @NonNull
  public final FrameLayout homeBaseRoot;

  @NonNull
  public final WaterfallRecyclerView rootRecycler;

  private FragmentBaseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeBaseRoot, @NonNull WaterfallRecyclerView rootRecycler) {
    this.rootView = rootView;
    this.homeBaseRoot = homeBaseRoot;
    this.rootRecycler = rootRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; when attachToParent is true, the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.home_base_root;
      FrameLayout homeBaseRoot = rootView.findViewById(id);
      if (homeBaseRoot == null) {
        missingId = "homeBaseRoot";
        break missingId;
      }

      id = R.id.root_recycler;
      WaterfallRecyclerView rootRecycler = rootView.findViewById(id);
      if (rootRecycler == null) {
        missingId = "rootRecycler";
        break missingId;
      }

      // Reached only if both lookups succeeded; the cast requires the outer view to be a
      // FrameLayout.
      return new FragmentBaseLayoutBinding((FrameLayout) rootView, homeBaseRoot, rootRecycler);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
