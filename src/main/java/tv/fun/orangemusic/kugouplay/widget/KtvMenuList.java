/*
 * Renders a focusable list of KTV menu entries whose clicks drive a KtvPlayer: play and pause,
 * accompaniment track toggle, skip, restart, favorite, opening the matching song, panels, purchase
 * and feedback. Clicks do nothing until the host passes a non-null player to setPlayer, and the
 * entries come from setMenuItems. setAccompaniment supplies the track that favorite and song
 * lookup act on. Item views are refreshed by posting adapter.bindItemAt on the main handler after
 * a short delay, so the player state can settle first. The view registers on the default EventBus
 * when built and unregisters on detach.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.PlayUtils;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.event.PlayQueueEvent;
import tv.fun.orangemusic.kugouplay.databinding.LayoutKtvMenuListBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenu;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuData;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;
import tv.fun.orangemusic.kugouplay.widget.list.base.ItemFocusListener;
import tv.fun.orangemusic.kugouplay.widget.list.ktvmenu.MenuItemViewHolder;
import tv.fun.orangemusic.kugouplay.widget.list.ktvmenu.MenuListAdapter;

public class KtvMenuList extends RelativeLayout {

    private LayoutKtvMenuListBinding binding;
    private MenuListAdapter adapter;
    private KtvPlayer player;
    private final String tag = "KtvMenuList";

    private Accompaniment accompaniment;
    /**
     * Passes focus changes to the item holder so it can restyle itself. It is detached while the
     * list loses focus and re-attached after the current item is reselected.
     */
    private ItemFocusListener focusListener = (view, holder, hasFocus) -> {
        if (holder != null) {
            holder.updateFocus(hasFocus);
        }
    };

    /**
     * Polls after an accompaniment toggle and refreshes the ACC item once the player's track state
     * has flipped or its tries run out.
     */
    private AccStateChecker accStateChecker = new AccStateChecker();

    public KtvMenuList(Context context) {
        this(context, null);
    }

    public KtvMenuList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews(Context context) {
        binding = LayoutKtvMenuListBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ktvMenuList.setRememberFocus(true);
        binding.ktvMenuList.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        // When focus leaves the list, the focus listener is detached at once. It is only
        // re-attached after the current index is reselected 10 ms later, so focus callbacks fired
        // in between do not reach the holders.
        binding.ktvMenuList.setOnFocusLostListener(view -> {
            adapter.removeFocusListener(focusListener);

            GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                if (adapter != null) {
                    adapter.selectItem(adapter.getCurSelectIdx());
                    adapter.addFocusListener(focusListener);
                }
            }, 10);
            return null;
        });

        adapter = new MenuListAdapter(context);
        adapter.setAttachLayout(this);
        adapter.addFocusListener(focusListener);
        // Dispatches a click by the menu type of the data at pos. Each branch except ACC and BUY
        // reports its click code before acting. Items with an unlisted type are ignored.
        adapter.addClickListener((view, holder, pos) -> {

            if (player != null && adapter != null) {
                KtvMenuData data = adapter.getData(pos);
                if (data != null) {
                    KtvMenu menuType = data.getMenuType();
                    if (menuType == KtvMenu.PLAY_ITEM) {
                        togglePlay();
                    } else if (menuType == KtvMenu.ACC_ITEM) {
                        switchAccTrack();
                    } else if (menuType == KtvMenu.CUT_ITEM) {
                        StatReporter.getInstance().reportClickType("53");
                        player.next();
                    } else if (menuType == KtvMenu.RESTART_ITEM) {
                        StatReporter.getInstance().reportClickType("54");
                        player.restart();
                    } else if (menuType == KtvMenu.FAV_ITEM) {
                        toggleFavorite();
                    } else if (menuType == KtvMenu.LISTEN_ITEM) {
                        openSongDetail();
                    } else if (menuType == KtvMenu.VOD_ITEM) {
                        if (player.getPanelManager() != null) {
                            StatReporter.getInstance().reportClickType("58");
                            player.getPanelManager().showVodSongPanel();
                        }
                    } else if (menuType == KtvMenu.TO_SING_ITEM) {
                        if (player.getPanelManager() != null) {
                            StatReporter.getInstance().reportClickType("59");
                            player.getPanelManager().showAccListPanel();
                        }
                    } else if (menuType == KtvMenu.BUY_ITEM) {
                        buySong();
                    } else if (menuType == KtvMenu.FEEDBACK_ITEM) {
                        StatReporter.getInstance().reportClickType("71");
                        player.getPanelManager().dismissVisiblePanels();
                        RouteNavigator.openFeedback(getContext());
                    }
                }
            }
        });
    }

    /**
     * Reads the track state before toggling and hands it to accStateChecker. The checker then
     * compares against that state to see when the toggle has taken effect. Without the start call
     * the ACC item would never be refreshed after a switch.
     */
    private void switchAccTrack() {
        if (player != null && player.getPlayerView() != null
                && player.getPlayerView().getPlayer() != null && adapter != null) {
            boolean accState = player.getPlayerView().getPlayer().getAccTrackState();
            StatReporter.getInstance().reportClickType(accState ? "51" : "52");

            // 设置当前伴奏类型
            accStateChecker.setIsAccOrigin(accState);
            // 切换
            player.toggleAccTrack();
            // 延迟更新UI状态
            accStateChecker.start();
        }
    }

    /**
     * The click code depends on the state before the toggle. This method does not refresh the play
     * item; the host does that through updatePlayItem.
     */
    private void togglePlay() {
        if (player != null && adapter != null) {
            StatReporter.getInstance().reportClickType(player.isPaused() ? "50" : "49");
            if (player.isPaused()) {
                player.play();
            } else {
                player.pause();
            }
        }
    }

    /**
     * collected is captured before the request, and the callback updates the local collection in
     * the opposite direction. For example, an item already collected is removed on success.
     * Otherwise a direction-specific failure toast is shown and nothing changes. A successful
     * change rebinds the FAV item after 100 ms.
     */
    private void toggleFavorite() {
        if (player != null && adapter != null && accompaniment != null) {
            boolean collected = UserDefaultInfo.getInstance().containsAccompaniment(accompaniment);
            StatReporter.getInstance().reportClickType(collected ? "56" : "55");
            KugouApiClient.setAccompanimentFavorite(!collected, accompaniment.getAccId(), ret -> {
                if (!ret) {
                    KtvToast.showText(collected ? "取消收藏失败～" : "收藏失败～");
                    return;
                }
                if (collected) {
                    UserDefaultInfo.getInstance().removeAccompanimentFromCollect(accompaniment);
                } else {
                    UserDefaultInfo.getInstance().addAccompanimentToCollect(accompaniment);
                }
                updateMenuItem(KtvMenu.FAV_ITEM);
            });
        }
    }

    @SuppressLint("CheckResult")
    public void openSongDetail() {
        if (player != null && adapter != null && accompaniment != null) {
            StatReporter.getInstance().reportClickType("57");
            UltimateSongApi.getSongListByAccId(accompaniment.accId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response != null && response.data != null
                                && response.data.list != null && !response.data.list.isEmpty()
                                && response.data.list.get(0) != null) {
                            Song song = response.data.list.get(0);
                            // play type 4 is opened through its MV
                            if (PlayUtils.getPlayType(song) == 4) {
                                if(TextUtils.isEmpty(song.mvId)) {
                                    KtvToast.showText(getResources().getString(R.string.toast_song_no_copyright));
                                } else {
                                    player.notifyExitPlayer();
                                    RouteNavigator.playMvById(getContext(), song.mvId);
                                }
                            } else {
                                player.notifyExitPlayer();
                                RouteNavigator.playSongData(getContext(), song);
                            }
                            return;
                        }
                        KtvToast.showText("找不到对应歌曲~");
                    }, throwable -> {
                        KtvToast.showText("获取歌曲失败~");
                    });
        }
    }

    /**
     * Uses only the first KTV advert from the activity provider and shows its action. A null list,
     * an empty list or a null first entry all end in the purchase-unsupported toast.
     */
    private void buySong() {
        if (player == null) {
            return;
        }
        List<AdvertItem> adverts = ProviderRouter.getActManagerProvider().getKtvMusicList();
        if (adverts != null && !adverts.isEmpty() && adverts.get(0) != null) {
            AdvertItem ad = adverts.get(0);
            ProviderRouter.getActManagerProvider().showAction(getContext(), ad);
        } else {
            KtvToast.showText("目前不支持购买～");
        }
    }

    public MenuListAdapter getAdapter() {
        return adapter;
    }

    public TvLinearLayout getContainer() {
        return binding.ktvMenuList;
    }

    /**
     * Stopping the checker removes its pending posts from the main handler, so it cannot rebind
     * items after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        accStateChecker.stop();
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only event code 4 matters here; it rebinds the ACC item after
     * 200 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccChange(PlayQueueEvent event) {
        if (event.getEvent() == 4) {
            updateMenuItemDelayed(KtvMenu.ACC_ITEM, 200);
        }
    }

    public void setMenuItems(List<KtvMenuData> data) {
        if (adapter != null) {
            adapter.setDataList(data);
        }
    }

    /**
     * Stores the track used by favorite and song lookup, passes it to the adapter, and rebinds the
     * ACC item after 100 ms.
     */
    public void setAccompaniment(Accompaniment acc) {
        if (adapter != null) {
            accompaniment = acc;
            adapter.applyAccompaniment(acc);

            updateMenuItem(KtvMenu.ACC_ITEM);
        }
    }

    public void setPlayer(KtvPlayer player) {
        this.player = player;
    }

    private void updateMenuItem(KtvMenu ktvMenu) {
        updateMenuItemDelayed(ktvMenu, 100);
    }

    /**
     * Menus absent from this list's data have index -1 and are ignored. The index is taken now, so
     * the delayed bind targets that position even if the data changes within the delay.
     */
    private void updateMenuItemDelayed(KtvMenu ktvMenu, long delay) {
        if (adapter != null && ktvMenu != null) {
            int idx = adapter.indexOfMenu(ktvMenu);
            if (idx >= 0) {
                GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                    adapter.bindItemAt(idx, "update");
                }, delay);
            }
        }
    }

    public void setSelectForController(KtvMenu menu) {
        selectMenu(menu, true);
    }

    /**
     * Points the container's remembered focus child at the target holder's root, or at null if
     * that holder does not exist yet. Every other holder is deselected. For example, with target 2
     * of 5, holders 0, 1, 3 and 4 lose selection. Then focus requests item focus and otherwise
     * only marks the item selected.
     */
    private void selectMenu(KtvMenu menu, boolean focus) {
        if (adapter != null && menu != null) {
            int menuIdx = adapter.indexOfMenu(menu);
            Log.d(tag, "setSelectForController menu=" + menu.getDefaultName()
                    + " menuIdx=" + menuIdx + " curIdx=" + adapter.getCurSelectIdx());
            if (menuIdx < 0) {
                return;
            }
            binding.ktvMenuList.setLastFocusChild(null);
            MenuItemViewHolder holder = (MenuItemViewHolder) adapter.getHolderAt(menuIdx);
            if (holder != null) {
                binding.ktvMenuList.setLastFocusChild(holder.root);
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (i != menuIdx) {
                    MenuItemViewHolder viewHolder =
                            (MenuItemViewHolder) adapter.getItems().get(i);
                    if (viewHolder != null) {
                        viewHolder.setSelection(false);
                    }
                }
            }
            if (focus) {
                adapter.requestItemFocus(menuIdx);
            } else {
                adapter.selectItem(menuIdx);
            }
        }
    }

    /**
     * Rebinds the play item on the next main-loop pass. When selForController is set and no item
     * has focus, it also posts selecting PLAY_ITEM without taking focus.
     */
    public void updatePlayItem(boolean selForController) {
        updateMenuItemDelayed(KtvMenu.PLAY_ITEM, 0);

        if (selForController) {
            if (adapter != null && !adapter.hasItemFocus()) {
                GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                    selectMenu(KtvMenu.PLAY_ITEM, false);
                }, 0);
            }
        }
    }

    /**
     * A Runnable on the main handler that checks up to initialTime times, 100 ms apart, whether
     * the track state differs from accOrigin. Trace: start sets 3, and runs 1 to 3 count down to 0
     * while the state stays the same; run 4 finds 0 and refreshes. A changed state, or a missing
     * player or player view, stops the chain and refreshes at once.
     */
    protected class AccStateChecker implements Runnable {
        private final int initialTime = 3; // 最多检查次数，每次间隔100ms
        private int remainingTime = 0;
        private boolean accOrigin;

        protected AccStateChecker() {
        }

        public void start() {
            // Cancels any earlier chain first, so quick repeated toggles never run two polling
            // loops at the same time.
            stop();
            remainingTime = initialTime;
            GlobalApplication.getInstance().getMainHandler().post(this);
        }

        public void stop() {
            remainingTime = 0;
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(this);
        }

        @Override
        public void run() {
            Log.d(tag, "AccStateChecker mCurTime=" + remainingTime);
            if (remainingTime > 0) {
                remainingTime--;
                if (player == null || player.getPlayerView() == null
                        || player.getPlayerView().getPlayer() == null
                        || accOrigin != player.getPlayerView().getPlayer().getAccTrackState()) {
                    stop();
                    updateMenuItem(KtvMenu.ACC_ITEM);
                    return;
                }
                GlobalApplication.getInstance().getMainHandler().postDelayed(this, 100);
            } else {
                updateMenuItem(KtvMenu.ACC_ITEM);
            }
        }

        /**
         * Set to the state read before the toggle; run treats any difference from it as the switch
         * having happened.
         */
        public void setIsAccOrigin(boolean isAccOrigin) {
            this.accOrigin = isAccOrigin;
        }
    }
}
