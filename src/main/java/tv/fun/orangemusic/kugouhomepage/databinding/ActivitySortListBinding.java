/*
 * Binds the activity_sort_list layout to nine typed fields: its containers, two text views, two
 * SortListTabIndicator views and a WaterfallRecyclerView. inflate reads the layout resource and
 * delegates to bind. bind searches the root for each child in a fixed order and builds the
 * instance only when all are present. The first absent view ends the search with a
 * NullPointerException naming its field, and the private root is exposed only through getRoot as a
 * FrameLayout.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhome.waterfall.WaterfallRecyclerView;
import tv.fun.orangemusic.kugouhome.widgets.SortListTabIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ActivitySortListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final WaterfallRecyclerView listRecycler;

  @NonNull
  public final LinearLayout littleContainer;

  @NonNull
  public final TextView littleSortContent;

  @NonNull
  public final TextView littleTagContent;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final SortListTabIndicator sortListIndicator;

  /**
   * Has the same type as sortListIndicator; the two are told apart only by resource ID,
   * tag_list_container versus sort_list_indicator.
   */
  @NonNull
  public final SortListTabIndicator tagListContainer;

  @NonNull
  public final LinearLayout topSortContainer;

  private ActivitySortListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout firstContainer, @NonNull WaterfallRecyclerView listRecycler,
      @NonNull LinearLayout littleContainer, @NonNull TextView littleSortContent,
      @NonNull TextView littleTagContent, @NonNull LinearLayout secondContainer,
      @NonNull SortListTabIndicator sortListIndicator,
      @NonNull SortListTabIndicator tagListContainer, @NonNull LinearLayout topSortContainer) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.listRecycler = listRecycler;
    this.littleContainer = littleContainer;
    this.littleSortContent = littleSortContent;
    this.littleTagContent = littleTagContent;
    this.secondContainer = secondContainer;
    this.sortListIndicator = sortListIndicator;
    this.tagListContainer = tagListContainer;
    this.topSortContainer = topSortContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root carries no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here: the inflater gets false and attaching happens
    // through addView, so a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Labelled block: each failed lookup stores the field name and breaks to the throw below,
    // skipping all later lookups.
    missingId: {
      id = R.id.first_container;
      LinearLayout firstContainer = rootView.findViewById(id);
      if (firstContainer == null) {
        missingId = "firstContainer";
        break missingId;
      }

      id = R.id.list_recycler;
      WaterfallRecyclerView listRecycler = rootView.findViewById(id);
      if (listRecycler == null) {
        missingId = "listRecycler";
        break missingId;
      }

      id = R.id.little_container;
      LinearLayout littleContainer = rootView.findViewById(id);
      if (littleContainer == null) {
        missingId = "littleContainer";
        break missingId;
      }

      id = R.id.little_sort_content;
      TextView littleSortContent = rootView.findViewById(id);
      if (littleSortContent == null) {
        missingId = "littleSortContent";
        break missingId;
      }

      id = R.id.little_tag_content;
      TextView littleTagContent = rootView.findViewById(id);
      if (littleTagContent == null) {
        missingId = "littleTagContent";
        break missingId;
      }

      id = R.id.second_container;
      LinearLayout secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        missingId = "secondContainer";
        break missingId;
      }

      id = R.id.sort_list_indicator;
      SortListTabIndicator sortListIndicator = rootView.findViewById(id);
      if (sortListIndicator == null) {
        missingId = "sortListIndicator";
        break missingId;
      }

      id = R.id.tag_list_container;
      SortListTabIndicator tagListContainer = rootView.findViewById(id);
      if (tagListContainer == null) {
        missingId = "tagListContainer";
        break missingId;
      }

      id = R.id.top_sort_container;
      LinearLayout topSortContainer = rootView.findViewById(id);
      if (topSortContainer == null) {
        missingId = "topSortContainer";
        break missingId;
      }

      // Casting to FrameLayout means bind accepts only a root of that type; any other view class
      // throws ClassCastException here.
      return new ActivitySortListBinding((FrameLayout) rootView, firstContainer, listRecycler,
          littleContainer, littleSortContent, littleTagContent, secondContainer, sortListIndicator,
          tagListContainer, topSortContainer);
    }
    // Suppose list_recycler is missing. firstContainer is found first, the checks stop at
    // listRecycler, and the message ends with listRecycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
