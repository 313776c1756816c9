/*
 * Wraps the activity_list_page_acc_singer view tree: a RelativeLayout root, a nested
 * AccHeaderLayoutBinding for the included acc_header, two RecyclerViewExt lists, an
 * OrangeLoadingView and the three lp_empty_ views. inflate inflates without attaching and passes
 * the root to bind. bind resolves each id in turn and throws NullPointerException naming the first
 * field whose view is absent.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.ui.load.view.OrangeLoadingView;
import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugoulistpage.R;

public final class ActivityListPageAccSingerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccHeaderLayoutBinding accHeader;

  @NonNull
  public final RecyclerViewExt filterRecycler;

  @NonNull
  public final OrangeLoadingView loading;

  @NonNull
  public final TextView lpEmptyBtn;

  @NonNull
  public final RelativeLayout lpEmptyLayout;

  @NonNull
  public final TextView lpEmptyTv;

  @NonNull
  public final RecyclerViewExt singerRecycler;

  private ActivityListPageAccSingerBinding(@NonNull RelativeLayout rootView,
      @NonNull AccHeaderLayoutBinding accHeader, @NonNull RecyclerViewExt filterRecycler,
      @NonNull OrangeLoadingView loading, @NonNull TextView lpEmptyBtn,
      @NonNull RelativeLayout lpEmptyLayout, @NonNull TextView lpEmptyTv,
      @NonNull RecyclerViewExt singerRecycler) {
    this.rootView = rootView;
    this.accHeader = accHeader;
    this.filterRecycler = filterRecycler;
    this.loading = loading;
    this.lpEmptyBtn = lpEmptyBtn;
    this.lpEmptyLayout = lpEmptyLayout;
    this.lpEmptyTv = lpEmptyTv;
    this.singerRecycler = singerRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPageAccSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPageAccSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_page_acc_singer, parent, false);
    // The root is added by hand after inflating with attach set to false. A null parent with
    // attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPageAccSingerBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      View accHeader = rootView.findViewById(R.id.acc_header);
      if (accHeader == null) {
        missingId = "accHeader";
        break missingId;
      }
      // Because of this nesting, the included view must itself be a RelativeLayout holding
      // img_phone, img_search, rl_phone and rl_search. Otherwise AccHeaderLayoutBinding.bind
      // throws, naming for example imgPhone rather than accHeader.
      AccHeaderLayoutBinding binding_accHeader = AccHeaderLayoutBinding.bind(accHeader);

      // Both filter_recycler and singer_recycler must be RecyclerViewExt instances for these casts
      // to succeed.
      RecyclerViewExt filterRecycler = (RecyclerViewExt) rootView.findViewById(R.id.filter_recycler);
      if (filterRecycler == null) {
        missingId = "filterRecycler";
        break missingId;
      }

      OrangeLoadingView loading = (OrangeLoadingView) rootView.findViewById(R.id.loading);
      if (loading == null) {
        missingId = "loading";
        break missingId;
      }

      TextView lpEmptyBtn = (TextView) rootView.findViewById(R.id.lp_empty_btn);
      if (lpEmptyBtn == null) {
        missingId = "lpEmptyBtn";
        break missingId;
      }

      RelativeLayout lpEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.lp_empty_layout);
      if (lpEmptyLayout == null) {
        missingId = "lpEmptyLayout";
        break missingId;
      }

      TextView lpEmptyTv = (TextView) rootView.findViewById(R.id.lp_empty_tv);
      if (lpEmptyTv == null) {
        missingId = "lpEmptyTv";
        break missingId;
      }

      RecyclerViewExt singerRecycler = (RecyclerViewExt) rootView.findViewById(R.id.singer_recycler);
      if (singerRecycler == null) {
        missingId = "singerRecycler";
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new ActivityListPageAccSingerBinding((RelativeLayout) rootView, binding_accHeader,
          filterRecycler, loading, lpEmptyBtn, lpEmptyLayout, lpEmptyTv, singerRecycler);
    }
    // The labelled break lands here with missingId set, for example to loading when R.id.loading
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
