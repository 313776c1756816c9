/*
 * Binds a layout holding six buttons under a RelativeLayout root. inflate builds the view tree
 * from R.layout.test_activity and passes its root to bind. bind looks up each button by ID and
 * either returns an instance holding all six or throws, naming the first one not found. Callers
 * use getRoot as the content view and the public button fields to attach listeners.
 */
package tv.fun.orangemusic.kugou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugou.R;

public final class TestActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button apitest;

  @NonNull
  public final Button homePage;

  @NonNull
  public final Button login;

  @NonNull
  public final Button playlist;

  @NonNull
  public final Button playmv;

  @NonNull
  public final Button playsong;

  private TestActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button apitest,
      @NonNull Button homePage, @NonNull Button login, @NonNull Button playlist,
      @NonNull Button playmv, @NonNull Button playsong) {
    this.rootView = rootView;
    this.apitest = apitest;
    this.homePage = homePage;
    this.login = login;
    this.playlist = playlist;
    this.playmv = playmv;
    this.playsong = playsong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout root rather than the
    // parent, and attaching is then done by hand; that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActivityBinding bind(@NonNull View rootView) {
    // Name of the view that was not found, used in the error message.
    String missingName;
    // Labeled block: a failed lookup breaks out while missingName still holds the name just tried,
    // so the message names the first missing button in declaration order.
    missingId: {
      missingName = "apitest";
      Button apitest = rootView.findViewById(R.id.apitest);
      if (apitest == null) {
        break missingId;
      }

      missingName = "homePage";
      Button homePage = rootView.findViewById(R.id.home_page);
      if (homePage == null) {
        break missingId;
      }

      missingName = "login";
      Button login = rootView.findViewById(R.id.login);
      if (login == null) {
        break missingId;
      }

      missingName = "playlist";
      Button playlist = rootView.findViewById(R.id.playlist);
      if (playlist == null) {
        break missingId;
      }

      missingName = "playmv";
      Button playmv = rootView.findViewById(R.id.playmv);
      if (playmv == null) {
        break missingId;
      }

      missingName = "playsong";
      Button playsong = rootView.findViewById(R.id.playsong);
      if (playsong == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new TestActivityBinding((RelativeLayout) rootView, apitest, homePage, login, playlist,
          playmv, playsong);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
