/*
 * Binds the policy and protocol dialog layout to typed fields for two buttons, four text views and
 * two relative layouts besides its root. Callers inflate or bind a tree; bind looks up the eight
 * required children in a fixed order and stops at the first absent one, so a successful result
 * always holds eight non-null references.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;

/**
 * A view binding class for the layout resource {@code dialog_policy_protocol.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class DialogPolicyProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button noAgreeBtn;

  @NonNull
  public final RelativeLayout policyProtocol;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Found by the id root under the root view; since findViewById also tests the view it is called
   * on, this field and rootView hold the same object whenever the top-level layout carries that
   * id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userProtocol;

  /**
   * Private, so instances only come from bind after all eight lookups succeed.
   */
  private DialogPolicyProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull Button agreeBtn, @NonNull TextView content, @NonNull Button noAgreeBtn,
      @NonNull RelativeLayout policyProtocol, @NonNull TextView privacyPolicy,
      @NonNull RelativeLayout root, @NonNull TextView title, @NonNull TextView userProtocol) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.content = content;
    this.noAgreeBtn = noAgreeBtn;
    this.policyProtocol = policyProtocol;
    this.privacyPolicy = privacyPolicy;
    this.root = root;
    this.title = title;
    this.userProtocol = userProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPolicyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that, when attachToParent is true, the dialog root itself is
    // added to the parent and bound, instead of the inflater returning the parent.
    View root = inflater.inflate(R.layout.dialog_policy_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPolicyProtocolBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // Lookups run in the order agreeBtn, content, noAgreeBtn, policyProtocol, privacyPolicy, root,
    // title, userProtocol; if both buttons are absent the error names agreeBtn because it is
    // checked first.
    missingId: {
      id = R.id.agree_btn;
      missingId = "agreeBtn";
      Button agreeBtn = rootView.findViewById(id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      missingId = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.no_agree_btn;
      missingId = "noAgreeBtn";
      Button noAgreeBtn = rootView.findViewById(id);
      if (noAgreeBtn == null) {
        break missingId;
      }

      id = R.id.policy_protocol;
      missingId = "policyProtocol";
      RelativeLayout policyProtocol = rootView.findViewById(id);
      if (policyProtocol == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      missingId = "privacyPolicy";
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.root;
      missingId = "root";
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      missingId = "userProtocol";
      TextView userProtocol = rootView.findViewById(id);
      if (userProtocol == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the cast needs the top-level view to be a
      // RelativeLayout.
      return new DialogPolicyProtocolBinding((RelativeLayout) rootView, agreeBtn, content,
          noAgreeBtn, policyProtocol, privacyPolicy, root, title, userProtocol);
    }
    // The message carries the field name, not the numeric id, for example "Missing required view
    // with ID: userProtocol".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
