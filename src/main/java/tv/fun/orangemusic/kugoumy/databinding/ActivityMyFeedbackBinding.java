/*
 * Binds the feedback screen's view tree: it holds the RelativeLayout root of
 * R.layout.activity_my_feedback plus eighteen child views, so callers read fields instead of
 * repeating lookups. Both inflate overloads build the tree and pass it to bind, and bind can also
 * wrap a tree inflated elsewhere. bind resolves each child by id in a fixed order and calls the
 * private constructor only when all of them are found, so a returned binding never holds a null
 * field.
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
 * Every public field is final and is set only by the private constructor, which only bind calls,
 * so the references are fixed once bind returns.
 */
public final class ActivityMyFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout feedbackCopywritingContent;

  @NonNull
  public final TextView feedbackQqGroupNumber;

  @NonNull
  public final RelativeLayout feedbackQqQrCodeContent;

  @NonNull
  public final ImageView feedbackQrCode;

  @NonNull
  public final TextView feedbackSuggest;

  @NonNull
  public final TextView feedbackTitle;

  /**
   * The ll, tvInfo and tvInfoName fields come in sets numbered 0 to 3, each bound from its own id;
   * bind checks all four LinearLayouts before any of the TextViews.
   */
  @NonNull
  public final LinearLayout llTvInfo0;

  @NonNull
  public final LinearLayout llTvInfo1;

  @NonNull
  public final LinearLayout llTvInfo2;

  @NonNull
  public final LinearLayout llTvInfo3;

  @NonNull
  public final TextView tvInfo0;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvInfoName0;

  @NonNull
  public final TextView tvInfoName1;

  @NonNull
  public final TextView tvInfoName2;

  @NonNull
  public final TextView tvInfoName3;

  private ActivityMyFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackCopywritingContent, @NonNull TextView feedbackQqGroupNumber,
      @NonNull RelativeLayout feedbackQqQrCodeContent, @NonNull ImageView feedbackQrCode,
      @NonNull TextView feedbackSuggest, @NonNull TextView feedbackTitle,
      @NonNull LinearLayout llTvInfo0, @NonNull LinearLayout llTvInfo1,
      @NonNull LinearLayout llTvInfo2, @NonNull LinearLayout llTvInfo3, @NonNull TextView tvInfo0,
      @NonNull TextView tvInfo1, @NonNull TextView tvInfo2, @NonNull TextView tvInfo3,
      @NonNull TextView tvInfoName0, @NonNull TextView tvInfoName1, @NonNull TextView tvInfoName2,
      @NonNull TextView tvInfoName3) {
    this.rootView = rootView;
    this.feedbackCopywritingContent = feedbackCopywritingContent;
    this.feedbackQqGroupNumber = feedbackQqGroupNumber;
    this.feedbackQqQrCodeContent = feedbackQqQrCodeContent;
    this.feedbackQrCode = feedbackQrCode;
    this.feedbackSuggest = feedbackSuggest;
    this.feedbackTitle = feedbackTitle;
    this.llTvInfo0 = llTvInfo0;
    this.llTvInfo1 = llTvInfo1;
    this.llTvInfo2 = llTvInfo2;
    this.llTvInfo3 = llTvInfo3;
    this.tvInfo0 = tvInfo0;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvInfoName0 = tvInfoName0;
    this.tvInfoName1 = tvInfoName1;
    this.tvInfoName2 = tvInfoName2;
    this.tvInfoName3 = tvInfoName3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call, typed as RelativeLayout; it is the view produced by
    // inflate or the one handed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to make layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root can get layout params built by parent, but attach is always
    // false, so this call returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_my_feedback, parent, false);
    // A true flag needs a non-null parent, since calling addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    // id and name are updated together before each lookup, so at a break name still holds the
    // field whose view was not found; the message below reports only name.
    String name;
    missingId: {
      id = R.id.feedback_copywriting_content;
      name = "feedbackCopywritingContent";
      // findViewById checks rootView and then its descendants; a found view of another type throws
      // ClassCastException on assignment instead of breaking out.
      RelativeLayout feedbackCopywritingContent = rootView.findViewById(id);
      if (feedbackCopywritingContent == null) {
        break missingId;
      }

      id = R.id.feedback_qq_group_number;
      name = "feedbackQqGroupNumber";
      TextView feedbackQqGroupNumber = rootView.findViewById(id);
      if (feedbackQqGroupNumber == null) {
        break missingId;
      }

      id = R.id.feedback_qq_qr_code_content;
      name = "feedbackQqQrCodeContent";
      RelativeLayout feedbackQqQrCodeContent = rootView.findViewById(id);
      if (feedbackQqQrCodeContent == null) {
        break missingId;
      }

      id = R.id.feedback_qr_code;
      name = "feedbackQrCode";
      ImageView feedbackQrCode = rootView.findViewById(id);
      if (feedbackQrCode == null) {
        break missingId;
      }

      id = R.id.feedback_suggest;
      name = "feedbackSuggest";
      TextView feedbackSuggest = rootView.findViewById(id);
      if (feedbackSuggest == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed but no view has R.id.feedback_title, name is
      // "feedbackTitle" at the break and the exception reads "Missing required view with ID:
      // feedbackTitle".
      id = R.id.feedback_title;
      name = "feedbackTitle";
      TextView feedbackTitle = rootView.findViewById(id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.ll_tv_info0;
      name = "llTvInfo0";
      LinearLayout llTvInfo0 = rootView.findViewById(id);
      if (llTvInfo0 == null) {
        break missingId;
      }

      id = R.id.ll_tv_info1;
      name = "llTvInfo1";
      LinearLayout llTvInfo1 = rootView.findViewById(id);
      if (llTvInfo1 == null) {
        break missingId;
      }

      id = R.id.ll_tv_info2;
      name = "llTvInfo2";
      LinearLayout llTvInfo2 = rootView.findViewById(id);
      if (llTvInfo2 == null) {
        break missingId;
      }

      id = R.id.ll_tv_info3;
      name = "llTvInfo3";
      LinearLayout llTvInfo3 = rootView.findViewById(id);
      if (llTvInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_info0;
      name = "tvInfo0";
      TextView tvInfo0 = rootView.findViewById(id);
      if (tvInfo0 == null) {
        break missingId;
      }

      id = R.id.tv_info1;
      name = "tvInfo1";
      TextView tvInfo1 = rootView.findViewById(id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_info2;
      name = "tvInfo2";
      TextView tvInfo2 = rootView.findViewById(id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_info3;
      name = "tvInfo3";
      TextView tvInfo3 = rootView.findViewById(id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_info_name0;
      name = "tvInfoName0";
      TextView tvInfoName0 = rootView.findViewById(id);
      if (tvInfoName0 == null) {
        break missingId;
      }

      id = R.id.tv_info_name1;
      name = "tvInfoName1";
      TextView tvInfoName1 = rootView.findViewById(id);
      if (tvInfoName1 == null) {
        break missingId;
      }

      id = R.id.tv_info_name2;
      name = "tvInfoName2";
      TextView tvInfoName2 = rootView.findViewById(id);
      if (tvInfoName2 == null) {
        break missingId;
      }

      id = R.id.tv_info_name3;
      name = "tvInfoName3";
      TextView tvInfoName3 = rootView.findViewById(id);
      if (tvInfoName3 == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; the cast runs only after all eighteen lookups
      // pass, so a wrong root type shows up as ClassCastException and not as a missing view.
      return new ActivityMyFeedbackBinding((RelativeLayout) rootView, feedbackCopywritingContent,
          feedbackQqGroupNumber, feedbackQqQrCodeContent, feedbackQrCode, feedbackSuggest,
          feedbackTitle, llTvInfo0, llTvInfo1, llTvInfo2, llTvInfo3, tvInfo0, tvInfo1, tvInfo2,
          tvInfo3, tvInfoName0, tvInfoName1, tvInfoName2, tvInfoName3);
    }
    // Reached only through a break, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
