/*
 * Gives typed access to the two buttons of the layout_logout_dialog layout, btn_logout_keep_login
 * and btn_logout_ok, under a RelativeLayout root. inflate builds the tree, and bind finds both
 * buttons before it creates the instance.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class LayoutLogoutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogoutKeepLogin;

  @NonNull
  public final Button btnLogoutOk;

  private LayoutLogoutDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLogoutKeepLogin, @NonNull Button btnLogoutOk) {
    this.rootView = rootView;
    this.btnLogoutKeepLogin = btnLogoutKeepLogin;
    this.btnLogoutOk = btnLogoutOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and calling addView afterwards means the root joins parent only
    // when attachToParent is true; in that case parent must not be null.
    View root = inflater.inflate(R.layout.layout_logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoutDialogBinding bind(@NonNull View rootView) {
    // The error message names the binding field of the first missing view.
    String missingName;
    // If btn_logout_keep_login is missing, the block is left at once with missingName set to
    // btnLogoutKeepLogin, and btn_logout_ok is never searched.
    missingId: {
      missingName = "btnLogoutKeepLogin";
      Button btnLogoutKeepLogin = (Button) rootView.findViewById(R.id.btn_logout_keep_login);
      if (btnLogoutKeepLogin == null) {
        break missingId;
      }

      missingName = "btnLogoutOk";
      Button btnLogoutOk = (Button) rootView.findViewById(R.id.btn_logout_ok);
      if (btnLogoutOk == null) {
        break missingId;
      }

      // Casting the root requires the dialog layout to have a RelativeLayout at its top.
      return new LayoutLogoutDialogBinding((RelativeLayout) rootView, btnLogoutKeepLogin,
          btnLogoutOk);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
