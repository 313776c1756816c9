/*
 * Bottom-anchored, untitled, transparent dialog fragment that shows a menu of rows for the singer,
 * collect, album, remove and clear-list actions. Callers store state through the setters and then
 * call showDialog. onCreateView reads that state once to decide which rows are visible and how the
 * collect row looks. Clicks go to the PlaybackListener for the singer, collect and album rows, and
 * to the ControlListener for the remove and clear rows. Collecting first requires a logged-in
 * user; otherwise the login page opens. Because state is read only when the view is built, setters
 * called after the dialog is showing have no visible effect.
 */
package tv.fun.orangemusic.kugoulistpage.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.c.ControlListener;
import tv.fun.orangemusic.kugoulistpage.c.PlaybackListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpageMenuDialogLayoutBinding;

public class ListPageMenuDialog extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "ListPageMenuDialog";
    private View rootView;
    /**
     * Receives the remove and clear actions, which are separate from menuListener's playback-style
     * actions.
     */
    private ControlListener deleteListener;
    /**
     * Controls both the remove row and the clear row together.
     */
    private boolean showDeleteRecent;
    private String singerImgUrl;
    private String singerName;
    private String albumId;
    /**
     * Current collected state: it picks the collect row's label and icon and is passed back on
     * click so the listener knows which way to toggle.
     */
    private boolean collected;
    /**
     * Set only through hideCollectMenu; nothing here sets it back to false.
     */
    private boolean hideCollect;

    public void showDialog(@NonNull FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }

    public void hideCollectMenu() {
        hideCollect = true;
    }

    PlaybackListener menuListener;

    LpageMenuDialogLayoutBinding binding;

    /**
     * Called from onCreateView, after the dialog exists but before its content is attached, which
     * requestWindowFeature needs. The zero dim amount and transparent backgrounds leave the screen
     * behind the menu undimmed, with the menu spanning the full width at the bottom.
     */
    public void configureWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setBackgroundColor(0);
        window.setDimAmount(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.list_page_dialog_style;
        window.setAttributes(params);
    }

    /**
     * Resets only the three string fields; the boolean flags and both listeners keep their values.
     */
    public void clearData() {
        albumId = null;
        singerName = null;
        singerImgUrl = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch only forwards the event and skips it silently if no listener is set; the
        // dialog itself is not dismissed here.
        if (id == R.id.menu_singer_rl) {
            // 点击歌手
            if (menuListener != null) {
                menuListener.onSingerClick();
            }
        } else if (id == R.id.menu_collect_rl) {
            // A guest user is sent to the login page, and the collect callback is not called for
            // that click.
            if(!RouteNavigator.getKugouLoginService().isLoggedIn()) {
                RouteNavigator.openLoginPage(getContext());
                return;
            }
            // 收藏歌单
            if (menuListener != null) {
                menuListener.onCollectClick(collected);
            }
        } else if (id == R.id.menu_album_rl) {
            // 全部专辑
            if (menuListener != null) {
                menuListener.onAlbumClick();
            }
        } else if (id == R.id.menu_remove_rl) {
            // 删除该歌曲
            if (deleteListener != null) {
                deleteListener.onDeleteClick();
            }
        } else if (id == R.id.menu_clear_rl) {
            // 清空列表
            if (deleteListener != null) {
                deleteListener.onClearAllClick();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        configureWindow();
        binding = LpageMenuDialogLayoutBinding.inflate(inflater);

        // The singer row is made visible only when an image URL is present; otherwise it keeps the
        // layout's own visibility.
        if(!TextUtils.isEmpty(singerImgUrl)) {
            binding.menuSingerRl.setVisibility(View.VISIBLE);
            binding.lpMenuSingerName.setText("" + singerName);
            ImageLoader.displayImageWithPlaceholder(getContext(), binding.lpMenuImgSinger, singerImgUrl);
        }

        // The album row appears only for a non-empty album id, so a null id and an empty id both
        // hide it.
        binding.menuAlbumRl.setVisibility(TextUtils.isEmpty(albumId) ? View.GONE : View.VISIBLE);

        binding.menuRemoveRl.setVisibility(showDeleteRecent ? View.VISIBLE : View.GONE);
        binding.menuClearRl.setVisibility(showDeleteRecent ? View.VISIBLE : View.GONE);

        binding.lpMenuTvCollect.setText(collected ? R.string.lp_collected_sheet_text : R.string.lp_collect_text);
        binding.lpMenuImgCollect.setImageResource(collected ? R.drawable.lpage_menu_collected_img_selector : R.drawable.lpage_menu_uncollected_img_selector);

        // Initial focus lands on the collect row for remote-key navigation.
        binding.menuCollectRl.requestFocus();

        binding.menuSingerRl.setOnClickListener(this);
        binding.menuCollectRl.setOnClickListener(this);
        binding.menuAlbumRl.setOnClickListener(this);
        // Only the singer row registers a focus listener, so onFocusChange reacts to that row
        // alone.
        binding.menuSingerRl.setOnFocusChangeListener(this);
        binding.menuRemoveRl.setOnClickListener(this);
        binding.menuClearRl.setOnClickListener(this);
        // The collect row is hidden after its listener is attached, so hiding it removes only its
        // visibility, not its wiring.
        if (hideCollect) {
            binding.menuCollectRl.setVisibility(View.GONE);
            return binding.getRoot();
        }
        return binding.getRoot();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The singer name's selected state and the focus frame both follow the singer row's focus.
        binding.lpMenuSingerName.setSelected(hasFocus);
        // 设置focus的显示状态
        binding.focus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * The setters below only store values; call them before showDialog so that onCreateView can
     * see them.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCollectState(boolean collected) {
        this.collected = collected;
    }

    public void setMenuDialogCallback(PlaybackListener callback) {
        menuListener = callback;
    }

    public void setMenuDialogDelListener(ControlListener delListener) {
        deleteListener = delListener;
    }

    public void setShowDeleteRecent(boolean showDeleteRecent) {
        this.showDeleteRecent = showDeleteRecent;
    }

    public void setSingerImgUrl(String singerImgUrl) {
        this.singerImgUrl = singerImgUrl;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

}
