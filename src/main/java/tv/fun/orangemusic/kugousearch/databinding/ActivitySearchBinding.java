/*
 * Typed references to the views of the activity_search layout, found once so callers do not repeat
 * lookups. Either inflate overload turns the layout into views and passes the root to bind. bind
 * looks up twenty-one child views by resource ID in field order and builds the instance through
 * the private constructor only after every lookup succeeds. A null lookup stops the sequence and
 * throws NullPointerException naming that field, so a returned binding never holds a null view.
 * The top-level LinearLayout is exposed through getRoot.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import tv.fun.orange.commonres.widget.ArabEditText;
import tv.fun.orange.commonres.widget.DetailScrollView;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orange.commonres.widget.TvScrollLayout;
import tv.fun.orange.commonres.widget.recyclerview.FocusSelectRecyclerView;
import tv.fun.orangemusic.kugousearch.R;
import tv.fun.orangemusic.kugousearch.search.widget.SearchListTvTabIndicator;
import tv.fun.orangemusic.kugousearch.search.widget.SearchRecyclerViewExt;

/**
 * Implementing ViewBinding lets generic code reach the root view through getRoot without knowing
 * which layout this is.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept as the layout's top-level LinearLayout; it is separate
   * from the child views found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteSearch;

  @NonNull
  public final Button emptySearch;

  @NonNull
  public final FocusSelectRecyclerView guessYouLikeList;

  @NonNull
  public final TextView guessYouLikeResult;

  @NonNull
  public final ViewPager guessYouLikeResultListViewPage;

  @NonNull
  public final SearchListTvTabIndicator guessYouLikeResultTab;

  @NonNull
  public final RelativeLayout hotSearchContent;

  @NonNull
  public final SearchRecyclerViewExt hotSearchRecycler;

  @NonNull
  public final GridLayout letter;

  @NonNull
  public final RelativeLayout notNetwork;

  @NonNull
  public final ImageView notNetworkIcon;

  @NonNull
  public final TextView notNetworkTxt;

  @NonNull
  public final TvRelativeLayout rlSearchBanner;

  @NonNull
  public final ImageView searchActImg;

  @NonNull
  public final ArabEditText searchEdit;

  @NonNull
  public final RelativeLayout searchEditContent;

  @NonNull
  public final ImageView searchEditIcon;

  @NonNull
  public final DetailScrollView searchLeft;

  @NonNull
  public final RelativeLayout searchRight;

  @NonNull
  public final TvScrollLayout searchScrollHeadLayout;

  /**
   * Declared only as View, so callers need a cast to use any widget-specific method on it.
   */
  @NonNull
  public final View searchTabBottom;

  /**
   * Private, so instances come only from bind after every view is confirmed non-null; arguments
   * follow the same order as the fields.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Button deleteSearch,
      @NonNull Button emptySearch, @NonNull FocusSelectRecyclerView guessYouLikeList,
      @NonNull TextView guessYouLikeResult, @NonNull ViewPager guessYouLikeResultListViewPage,
      @NonNull SearchListTvTabIndicator guessYouLikeResultTab,
      @NonNull RelativeLayout hotSearchContent, @NonNull SearchRecyclerViewExt hotSearchRecycler,
      @NonNull GridLayout letter, @NonNull RelativeLayout notNetwork,
      @NonNull ImageView notNetworkIcon, @NonNull TextView notNetworkTxt,
      @NonNull TvRelativeLayout rlSearchBanner, @NonNull ImageView searchActImg,
      @NonNull ArabEditText searchEdit, @NonNull RelativeLayout searchEditContent,
      @NonNull ImageView searchEditIcon, @NonNull DetailScrollView searchLeft,
      @NonNull RelativeLayout searchRight, @NonNull TvScrollLayout searchScrollHeadLayout,
      @NonNull View searchTabBottom) {
    this.rootView = rootView;
    this.deleteSearch = deleteSearch;
    this.emptySearch = emptySearch;
    this.guessYouLikeList = guessYouLikeList;
    this.guessYouLikeResult = guessYouLikeResult;
    this.guessYouLikeResultListViewPage = guessYouLikeResultListViewPage;
    this.guessYouLikeResultTab = guessYouLikeResultTab;
    this.hotSearchContent = hotSearchContent;
    this.hotSearchRecycler = hotSearchRecycler;
    this.letter = letter;
    this.notNetwork = notNetwork;
    this.notNetworkIcon = notNetworkIcon;
    this.notNetworkTxt = notNetworkTxt;
    this.rlSearchBanner = rlSearchBanner;
    this.searchActImg = searchActImg;
    this.searchEdit = searchEdit;
    this.searchEditContent = searchEditContent;
    this.searchEditIcon = searchEditIcon;
    this.searchLeft = searchLeft;
    this.searchRight = searchRight;
    this.searchScrollHeadLayout = searchScrollHeadLayout;
    this.searchTabBottom = searchTabBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until a caller adds it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, the root is added to parent before binding, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the detached root or the attached root alike, because lookups search only the
    // root and its descendants.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the resource ID of the current lookup; it is reassigned before each findViewById.
    int id;
    // field name of the first view that could not be found
    String missingId;
    // Labeled block: each step sets missingId before its lookup, so a break lands at the throw
    // with the name of the view that failed. For example, if every view through searchActImg is
    // found but search_edit is not, missingId is "searchEdit" and the message reads "Missing
    // required view with ID: searchEdit".
    missingId: {
      id = R.id.delete_search;
      missingId = "deleteSearch";
      // findViewById searches rootView and its descendants, including rootView itself.
      Button deleteSearch = rootView.findViewById(id);
      if (deleteSearch == null) {
        break missingId;
      }

      id = R.id.empty_search;
      missingId = "emptySearch";
      Button emptySearch = rootView.findViewById(id);
      if (emptySearch == null) {
        break missingId;
      }

      id = R.id.guess_you_like_list;
      missingId = "guessYouLikeList";
      FocusSelectRecyclerView guessYouLikeList = rootView.findViewById(id);
      if (guessYouLikeList == null) {
        break missingId;
      }

      id = R.id.guess_you_like_result;
      missingId = "guessYouLikeResult";
      TextView guessYouLikeResult = rootView.findViewById(id);
      if (guessYouLikeResult == null) {
        break missingId;
      }

      id = R.id.guess_you_like_result_list_view_page;
      missingId = "guessYouLikeResultListViewPage";
      ViewPager guessYouLikeResultListViewPage = rootView.findViewById(id);
      if (guessYouLikeResultListViewPage == null) {
        break missingId;
      }

      id = R.id.guess_you_like_result_tab;
      missingId = "guessYouLikeResultTab";
      SearchListTvTabIndicator guessYouLikeResultTab = rootView.findViewById(id);
      if (guessYouLikeResultTab == null) {
        break missingId;
      }

      id = R.id.hot_search_content;
      missingId = "hotSearchContent";
      RelativeLayout hotSearchContent = rootView.findViewById(id);
      if (hotSearchContent == null) {
        break missingId;
      }

      id = R.id.hot_search_recycler;
      missingId = "hotSearchRecycler";
      SearchRecyclerViewExt hotSearchRecycler = rootView.findViewById(id);
      if (hotSearchRecycler == null) {
        break missingId;
      }

      id = R.id.letter;
      missingId = "letter";
      GridLayout letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.not_network;
      missingId = "notNetwork";
      RelativeLayout notNetwork = rootView.findViewById(id);
      if (notNetwork == null) {
        break missingId;
      }

      id = R.id.not_network_icon;
      missingId = "notNetworkIcon";
      ImageView notNetworkIcon = rootView.findViewById(id);
      if (notNetworkIcon == null) {
        break missingId;
      }

      id = R.id.not_network_txt;
      missingId = "notNetworkTxt";
      TextView notNetworkTxt = rootView.findViewById(id);
      if (notNetworkTxt == null) {
        break missingId;
      }

      id = R.id.rl_search_banner;
      missingId = "rlSearchBanner";
      TvRelativeLayout rlSearchBanner = rootView.findViewById(id);
      if (rlSearchBanner == null) {
        break missingId;
      }

      id = R.id.search_act_img;
      missingId = "searchActImg";
      ImageView searchActImg = rootView.findViewById(id);
      if (searchActImg == null) {
        break missingId;
      }

      id = R.id.search_edit;
      missingId = "searchEdit";
      ArabEditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_edit_content;
      missingId = "searchEditContent";
      RelativeLayout searchEditContent = rootView.findViewById(id);
      if (searchEditContent == null) {
        break missingId;
      }

      id = R.id.search_edit_icon;
      missingId = "searchEditIcon";
      ImageView searchEditIcon = rootView.findViewById(id);
      if (searchEditIcon == null) {
        break missingId;
      }

      id = R.id.search_left;
      missingId = "searchLeft";
      DetailScrollView searchLeft = rootView.findViewById(id);
      if (searchLeft == null) {
        break missingId;
      }

      id = R.id.search_right;
      missingId = "searchRight";
      RelativeLayout searchRight = rootView.findViewById(id);
      if (searchRight == null) {
        break missingId;
      }

      id = R.id.search_scroll_head_layout;
      missingId = "searchScrollHeadLayout";
      TvScrollLayout searchScrollHeadLayout = rootView.findViewById(id);
      if (searchScrollHeadLayout == null) {
        break missingId;
      }

      id = R.id.search_tab_bottom;
      missingId = "searchTabBottom";
      View searchTabBottom = rootView.findViewById(id);
      if (searchTabBottom == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the layout root to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, deleteSearch, emptySearch,
          guessYouLikeList, guessYouLikeResult, guessYouLikeResultListViewPage,
          guessYouLikeResultTab, hotSearchContent, hotSearchRecycler, letter, notNetwork,
          notNetworkIcon, notNetworkTxt, rlSearchBanner, searchActImg, searchEdit, searchEditContent,
          searchEditIcon, searchLeft, searchRight, searchScrollHeadLayout, searchTabBottom);
    }
    // Reached only through a break, so missingId names the first absent view and no later view was
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
