/*
 * Binds the three child views of the panel_ktv_menu layout to final fields. inflate builds the
 * layout and forwards its root to bind, and bind can also be called on an existing view that
 * carries that layout. bind searches the root's subtree by id in a fixed order and either returns
 * a fully populated instance or throws, so a returned instance never holds a null field.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvMenuSwitcher;
import tv.fun.orangemusic.kugouplay.widget.KtvMenuTabList;

public final class PanelKtvMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KtvMenuSwitcher ktvMenuSwitcher;

  @NonNull
  public final KtvMenuTabList ktvMenuTabLayout;

  @NonNull
  public final KtvWxaQRCodeView ktvMenuVodQrcode;

  private PanelKtvMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull KtvMenuSwitcher ktvMenuSwitcher, @NonNull KtvMenuTabList ktvMenuTabLayout,
      @NonNull KtvWxaQRCodeView ktvMenuVodQrcode) {
    this.rootView = rootView;
    this.ktvMenuSwitcher = ktvMenuSwitcher;
    this.ktvMenuTabLayout = ktvMenuTabLayout;
    this.ktvMenuVodQrcode = ktvMenuVodQrcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelKtvMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent here, the root gets no layout parameters from its XML attributes
    // and must be given them when it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelKtvMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root. Passing the parent still lets the
    // inflater build fitting layout parameters before the optional addView below.
    View root = inflater.inflate(R.layout.panel_ktv_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelKtvMenuBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.ktv_menu_switcher;
      KtvMenuSwitcher ktvMenuSwitcher = rootView.findViewById(id);
      if (ktvMenuSwitcher == null) {
        missingId = "ktvMenuSwitcher";
        break missingId;
      }

      id = R.id.ktv_menu_tab_layout;
      KtvMenuTabList ktvMenuTabLayout = rootView.findViewById(id);
      if (ktvMenuTabLayout == null) {
        missingId = "ktvMenuTabLayout";
        break missingId;
      }

      id = R.id.ktv_menu_vod_qrcode;
      KtvWxaQRCodeView ktvMenuVodQrcode = rootView.findViewById(id);
      if (ktvMenuVodQrcode == null) {
        missingId = "ktvMenuVodQrcode";
        break missingId;
      }

      // Reached only when all three lookups have returned views; the cast requires the bound root
      // to be a RelativeLayout.
      return new PanelKtvMenuBinding((RelativeLayout) rootView, ktvMenuSwitcher, ktvMenuTabLayout,
          ktvMenuVodQrcode);
    }
    // Example: if only ktv_menu_vod_qrcode is absent, the first two lookups pass and the message
    // ends with ktvMenuVodQrcode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
