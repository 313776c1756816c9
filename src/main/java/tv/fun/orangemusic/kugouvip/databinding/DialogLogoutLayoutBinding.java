/*
 * Wraps the dialog_logout_layout tree and its two buttons, using the same inflate-then-bind path:
 * inflate builds the tree without attaching it and passes it to bind. bind finds both buttons
 * before building the instance and throws NullPointerException naming the first one missing; the
 * root must be a RelativeLayout.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class DialogLogoutLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogoutKeepLogin;

  @NonNull
  public final Button btnLogoutOk;

  private DialogLogoutLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the dialog root itself; if attachToParent is true with
    // a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the field name, which is reported if that view is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.btn_logout_keep_login;
      missingId = "btnLogoutKeepLogin";
      Button btnLogoutKeepLogin = rootView.findViewById(id);
      if (btnLogoutKeepLogin == null) {
        break missingId;
      }

      id = R.id.btn_logout_ok;
      missingId = "btnLogoutOk";
      Button btnLogoutOk = rootView.findViewById(id);
      if (btnLogoutOk == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise, even when
      // both buttons were found.
      return new DialogLogoutLayoutBinding((RelativeLayout) rootView, btnLogoutKeepLogin,
          btnLogoutOk);
    }
    // For example, if only btn_logout_ok is absent, the first lookup passes and the message ends
    // with btnLogoutOk.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
