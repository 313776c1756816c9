/*
 * Holds typed references to the views of the activity_my_about layout so callers need not look
 * them up. inflate turns the layout into a view tree and passes its root to bind. bind looks up
 * every id in turn and builds the binding only when all 23 are present; the first missing id ends
 * the search with a NullPointerException naming that view. The root must be a RelativeLayout, and
 * every public field is final and set once, so a binding always reflects the tree it was made
 * from.
 */
package tv.fun.orangemusic.kugoumy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoumy.R;

/**
 * Only reads the tree; nothing here changes any view.
 */
public final class ActivityMyAboutBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to RelativeLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field keeps the widget type that bind asked for, so a view of another class
   * under the same id fails inside bind rather than at a later use.
   */
  @NonNull
  public final ImageView aboutAgreementBack;

  @NonNull
  public final RelativeLayout aboutAgreementContent;

  @NonNull
  public final ImageView aboutCacheBack;

  @NonNull
  public final RelativeLayout aboutCacheContent;

  @NonNull
  public final TextView aboutCacheSize;

  @NonNull
  public final TextView aboutClearCache;

  @NonNull
  public final TextView aboutCurrentVersion;

  /**
   * The only LinearLayout among the fields; the rest are ImageView, TextView or RelativeLayout,
   * and bind checks each against that type.
   */
  @NonNull
  public final LinearLayout aboutFeatures;

  @NonNull
  public final TextView aboutFeedback;

  @NonNull
  public final ImageView aboutFeedbackBack;

  @NonNull
  public final RelativeLayout aboutFeedbackContent;

  @NonNull
  public final TextView aboutFeedbackNewestVersion;

  @NonNull
  public final TextView aboutIntroduction;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutNewestVersion;

  @NonNull
  public final ImageView aboutPolicyBack;

  @NonNull
  public final RelativeLayout aboutPolicyContent;

  @NonNull
  public final TextView aboutPrivacyPolicy;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final RelativeLayout aboutTitleLayout;

  @NonNull
  public final TextView aboutUserAgreement;

  @NonNull
  public final ImageView aboutVersionBack;

  @NonNull
  public final RelativeLayout aboutVersionContent;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the parameters follow the alphabetical order of the fields.
   */
  private ActivityMyAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aboutAgreementBack, @NonNull RelativeLayout aboutAgreementContent,
      @NonNull ImageView aboutCacheBack, @NonNull RelativeLayout aboutCacheContent,
      @NonNull TextView aboutCacheSize, @NonNull TextView aboutClearCache,
      @NonNull TextView aboutCurrentVersion, @NonNull LinearLayout aboutFeatures,
      @NonNull TextView aboutFeedback, @NonNull ImageView aboutFeedbackBack,
      @NonNull RelativeLayout aboutFeedbackContent, @NonNull TextView aboutFeedbackNewestVersion,
      @NonNull TextView aboutIntroduction, @NonNull ImageView aboutLogo,
      @NonNull TextView aboutNewestVersion, @NonNull ImageView aboutPolicyBack,
      @NonNull RelativeLayout aboutPolicyContent, @NonNull TextView aboutPrivacyPolicy,
      @NonNull TextView aboutTitle, @NonNull RelativeLayout aboutTitleLayout,
      @NonNull TextView aboutUserAgreement, @NonNull ImageView aboutVersionBack,
      @NonNull RelativeLayout aboutVersionContent) {
    this.rootView = rootView;
    this.aboutAgreementBack = aboutAgreementBack;
    this.aboutAgreementContent = aboutAgreementContent;
    this.aboutCacheBack = aboutCacheBack;
    this.aboutCacheContent = aboutCacheContent;
    this.aboutCacheSize = aboutCacheSize;
    this.aboutClearCache = aboutClearCache;
    this.aboutCurrentVersion = aboutCurrentVersion;
    this.aboutFeatures = aboutFeatures;
    this.aboutFeedback = aboutFeedback;
    this.aboutFeedbackBack = aboutFeedbackBack;
    this.aboutFeedbackContent = aboutFeedbackContent;
    this.aboutFeedbackNewestVersion = aboutFeedbackNewestVersion;
    this.aboutIntroduction = aboutIntroduction;
    this.aboutLogo = aboutLogo;
    this.aboutNewestVersion = aboutNewestVersion;
    this.aboutPolicyBack = aboutPolicyBack;
    this.aboutPolicyContent = aboutPolicyContent;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutTitle = aboutTitle;
    this.aboutTitleLayout = aboutTitleLayout;
    this.aboutUserAgreement = aboutUserAgreement;
    this.aboutVersionBack = aboutVersionBack;
    this.aboutVersionContent = aboutVersionContent;
  }

  /**
   * Returns the root as RelativeLayout rather than View, which the ViewBinding interface allows
   * through a covariant return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityMyAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // and returns the layout's own root; attaching is done by hand below so that this root, not
    // the parent, goes to bind.
    View root = inflater.inflate(R.layout.activity_my_about, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the views can sit at any depth of
   * the layout.
   */
  @NonNull
  public static ActivityMyAboutBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up, for the error message
    String missingId;
    // Any break jumps past the return to the throw after the block, carrying the name last written
    // to missingId.
    missingId: {
      // Worked case: if about_cache_size is absent, the four earlier lookups succeed, missingId
      // ends as aboutCacheSize, and the message reads Missing required view with ID:
      // aboutCacheSize.
      missingId = "aboutAgreementBack";
      ImageView aboutAgreementBack = rootView.findViewById(R.id.about_agreement_back);
      if (aboutAgreementBack == null) {
        break missingId;
      }

      missingId = "aboutAgreementContent";
      RelativeLayout aboutAgreementContent = rootView.findViewById(R.id.about_agreement_content);
      if (aboutAgreementContent == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, not in layout order, so the name reported
      // is the alphabetically first missing view.
      missingId = "aboutCacheBack";
      ImageView aboutCacheBack = rootView.findViewById(R.id.about_cache_back);
      if (aboutCacheBack == null) {
        break missingId;
      }

      missingId = "aboutCacheContent";
      RelativeLayout aboutCacheContent = rootView.findViewById(R.id.about_cache_content);
      if (aboutCacheContent == null) {
        break missingId;
      }

      missingId = "aboutCacheSize";
      TextView aboutCacheSize = rootView.findViewById(R.id.about_cache_size);
      if (aboutCacheSize == null) {
        break missingId;
      }

      missingId = "aboutClearCache";
      TextView aboutClearCache = rootView.findViewById(R.id.about_clear_cache);
      if (aboutClearCache == null) {
        break missingId;
      }

      missingId = "aboutCurrentVersion";
      TextView aboutCurrentVersion = rootView.findViewById(R.id.about_current_version);
      if (aboutCurrentVersion == null) {
        break missingId;
      }

      missingId = "aboutFeatures";
      LinearLayout aboutFeatures = rootView.findViewById(R.id.about_features);
      if (aboutFeatures == null) {
        break missingId;
      }

      missingId = "aboutFeedback";
      TextView aboutFeedback = rootView.findViewById(R.id.about_feedback);
      if (aboutFeedback == null) {
        break missingId;
      }

      missingId = "aboutFeedbackBack";
      ImageView aboutFeedbackBack = rootView.findViewById(R.id.about_feedback_back);
      if (aboutFeedbackBack == null) {
        break missingId;
      }

      missingId = "aboutFeedbackContent";
      RelativeLayout aboutFeedbackContent = rootView.findViewById(R.id.about_feedback_content);
      if (aboutFeedbackContent == null) {
        break missingId;
      }

      missingId = "aboutFeedbackNewestVersion";
      TextView aboutFeedbackNewestVersion = rootView.findViewById(R.id.about_feedback_newest_version);
      if (aboutFeedbackNewestVersion == null) {
        break missingId;
      }

      missingId = "aboutIntroduction";
      TextView aboutIntroduction = rootView.findViewById(R.id.about_introduction);
      if (aboutIntroduction == null) {
        break missingId;
      }

      missingId = "aboutLogo";
      ImageView aboutLogo = rootView.findViewById(R.id.about_logo);
      if (aboutLogo == null) {
        break missingId;
      }

      missingId = "aboutNewestVersion";
      TextView aboutNewestVersion = rootView.findViewById(R.id.about_newest_version);
      if (aboutNewestVersion == null) {
        break missingId;
      }

      missingId = "aboutPolicyBack";
      ImageView aboutPolicyBack = rootView.findViewById(R.id.about_policy_back);
      if (aboutPolicyBack == null) {
        break missingId;
      }

      missingId = "aboutPolicyContent";
      RelativeLayout aboutPolicyContent = rootView.findViewById(R.id.about_policy_content);
      if (aboutPolicyContent == null) {
        break missingId;
      }

      missingId = "aboutPrivacyPolicy";
      TextView aboutPrivacyPolicy = rootView.findViewById(R.id.about_privacy_policy);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      missingId = "aboutTitle";
      TextView aboutTitle = rootView.findViewById(R.id.about_title);
      if (aboutTitle == null) {
        break missingId;
      }

      missingId = "aboutTitleLayout";
      RelativeLayout aboutTitleLayout = rootView.findViewById(R.id.about_title_layout);
      if (aboutTitleLayout == null) {
        break missingId;
      }

      missingId = "aboutUserAgreement";
      TextView aboutUserAgreement = rootView.findViewById(R.id.about_user_agreement);
      if (aboutUserAgreement == null) {
        break missingId;
      }

      missingId = "aboutVersionBack";
      ImageView aboutVersionBack = rootView.findViewById(R.id.about_version_back);
      if (aboutVersionBack == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 23 views were found.
      missingId = "aboutVersionContent";
      RelativeLayout aboutVersionContent = rootView.findViewById(R.id.about_version_content);
      if (aboutVersionContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // every id was found.
      return new ActivityMyAboutBinding((RelativeLayout) rootView, aboutAgreementBack,
          aboutAgreementContent, aboutCacheBack, aboutCacheContent, aboutCacheSize, aboutClearCache,
          aboutCurrentVersion, aboutFeatures, aboutFeedback, aboutFeedbackBack,
          aboutFeedbackContent, aboutFeedbackNewestVersion, aboutIntroduction, aboutLogo,
          aboutNewestVersion, aboutPolicyBack, aboutPolicyContent, aboutPrivacyPolicy, aboutTitle,
          aboutTitleLayout, aboutUserAgreement, aboutVersionBack, aboutVersionContent);
    }
    // Reached only through a break, so missingId has always been assigned here, which meets Java's
    // definite-assignment rule.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
