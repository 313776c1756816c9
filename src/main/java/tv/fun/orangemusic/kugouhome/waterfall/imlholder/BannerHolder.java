/*
 * Renders the home-page banner carousel: a ViewPager2 of items, a row of indicator dots and a
 * timed auto-advance loop driven by a Handler. bindData installs the adapter, the D-pad key
 * handling and the page callback that moves the highlighted dot, while startAutoScroll,
 * stopAutoScroll and focus changes start and cancel the timer. All paging works on the
 * ever-growing currentPosition, and the item index is always taken modulo the item count. onClick
 * maps the current item's action template to a route or to song playback and then reports the
 * click.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.adapter.BannerAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemA;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemBannerBinding;

public class BannerHolder extends BaseReportViewHolder<ItemBannerBinding, MediaExtendItemA> {
    public BannerHolder(ItemBannerBinding binding) {
        super(binding);
        autoScroll = true;
        scrollMode = 3;
    }

    /**
     * Auto-scroll only runs while the banner does not hold focus. Any pending step is removed
     * first, so repeated calls never stack timers. A nonzero position is reapplied without
     * animation before the first step, which is queued after 3 s.
     */
    public void startAutoScroll() {
        if (handler.hasMessages(AUTO_SCROLL_MSG)) {
            handler.removeMessages(AUTO_SCROLL_MSG);
        }
        if (!binding.bannerRoot.hasFocus()){
            if (currentPosition != 0){
                binding.bannerSwitcher.setCurrentItem(currentPosition,false);
            }
            handler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 3 * 1000);
        }
    }
    /**
     * Raw page index that grows with each forward step and is never wrapped here. Item and dot
     * indexes are derived from it modulo the item count: with 3 items, position 7 shows item 1.
     */
    private int currentPosition = 0;

    public BannerHolder(View itemView) {
        super(itemView);

    }
    private BannerAdapter adapter;

    /**
     * A rebind with the same data object returns at once, so listeners and dots are not set up
     * twice for it. The adapter is created only once and then just receives the new item list.
     */
    @Override
    public void bindData(MediaExtendItemA data, int position) {
        if (data == this.data) {
            return;
        }

        super.bindData(data, position);
        if (adapter == null) {
            adapter = new BannerAdapter(data.getData().getItems());
        }
        adapter.setmData(data.getData().getItems());

        // Right always advances one page. Left is passed on (returns false) when the position is a
        // multiple of the item count, which lets focus leave the banner. With 3 items, position 3
        // lets the key through, while position 4 steps back to 3.
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        currentPosition++;
                        binding.bannerSwitcher.setCurrentItem(currentPosition);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        int size = BannerHolder.this.data.getData().getItems().size();
                        if (currentPosition % size == 0) {
                            return false;
                        } else {
                            currentPosition--;
                            binding.bannerSwitcher.setCurrentItem(currentPosition);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        binding.bannerSwitcher.setAdapter(adapter);
        // The position is reset after the adapter is set, so a reused holder starts from the first
        // page.
        currentPosition = 0;
        binding.bannerSwitcher.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePointIndicator(position);
            }
        });

        // Dots are only created while the group is empty, so rebinding never adds duplicates. The
        // first dot is highlighted straight away.
        int size = data.getData().getItems().size();
        if (binding.pointGroup.getChildCount() == 0) {
            addPointViews(itemView.getContext(), size);
            updatePointIndicator(0);
        }

    }


    private static final int AUTO_SCROLL_MSG = 100010;
    /**
     * Each step moves one page forward and queues itself again after 4 s. The loop runs until
     * stopAutoScroll, focus gain or startAutoScroll removes the message. Returning true marks
     * every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == AUTO_SCROLL_MSG) {
                currentPosition = currentPosition + 1;
                binding.bannerSwitcher.setCurrentItem(currentPosition);
                handler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 4 * 1000);
            }
            return true;
        }
    });

    /**
     * Cancels the loop. Only startAutoScroll or losing focus starts it again.
     */
    public void stopAutoScroll() {
        if (handler.hasMessages(AUTO_SCROLL_MSG)) {
            handler.removeMessages(AUTO_SCROLL_MSG);
        }
    }

    /**
     * Adds one PointView per banner item, sized from dimension resources, with equal horizontal
     * margins on each side.
     */
    private void addPointViews(Context context, int childCount) {
        int width = GlobalApplication.getDimen(R.dimen.dimen_16px);
        int margin = GlobalApplication.getDimen(R.dimen.dimen_8px);
        for (int i = 0; i < childCount; i++) {
            PointView pointView = new PointView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.setMargins(margin, 0, margin, 0);
            pointView.setLayoutParams(params);
            binding.pointGroup.addView(pointView);
        }
    }

    /**
     * The update is posted to the dot group so it runs after pending view changes. The page index
     * is wrapped onto the dot count: page 5 with 3 dots highlights dot 2. Every other dot is reset
     * to normal.
     */
    private void updatePointIndicator(int position) {
        binding.pointGroup.post(() -> {
            int index = position;
            int childCount = binding.pointGroup.getChildCount();

            if (index >= childCount) {
                index = index % childCount;
            }
            for (int i = 0; i < childCount; i++) {
                View child = binding.pointGroup.getChildAt(i);
                if (child instanceof PointView) {
                    if (index == i) {
                        ((PointView) child).setFocused();
                    } else {
                        ((PointView) child).setNormal();
                    }
                }
            }
        });
    }

    /**
     * The item is chosen as currentPosition modulo the item count. The report entry starts with
     * default fields, and each template branch then overrides the click type and sp fields.
     * Unknown templates still report the click with the defaults.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int position = currentPosition % data.getData().getItems().size();
        String action_template = data.getData().getItems().get(position).getAction_template();
        String kugou_id = data.getData().getItems().get(position).getKugou_id() + "";
        CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
        newInstance.setPay_type("0");
        newInstance.setIs_sp("5");
        newInstance.setAddr(this.position);
        if ("singer".equals(action_template)) {
            newInstance.setSp_id(kugou_id);
            newInstance.setClick_type("3");
            newInstance.setIs_sp("3");
            RouteNavigator.openSingerList(v.getContext(), kugou_id);
        } else if ("singlesong".equals(action_template)) {
            newInstance.setClick_type("1");
            newInstance.setContent_id(kugou_id);
            // A cached song whose id matches is played directly and the method returns, so this
            // path skips the click report at the end.
            if (currentSong != null && currentSong instanceof Song && ((Song) currentSong).getSongId().equals(kugou_id)) {
                GlobalPlayManager.getInstance().playSingleSong(((Song) currentSong));
                return;
            } else {
                // The lookup is asynchronous, so the click report below may be sent before
                // playback starts. A result with exactly one song is cached and played. Any other
                // result plays a Song that carries only the id.
                KugouApiClient.fetchSongInfosBatch(new String[]{kugou_id}, new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songList) {
                        if (songList != null && songList.getListSize() == 1) {
                            currentSong = songList.getList().get(0);
                            GlobalPlayManager.getInstance().playSingleSong(((Song) currentSong));
                        } else {
                            Song song = new Song();
                            song.setSongId(kugou_id);
                            GlobalPlayManager.getInstance().playSingleSong(song);
                        }
                    }
                });
            }
        } else if ("album".equals(action_template)) {
            newInstance.setSp_id(kugou_id);
            newInstance.setClick_type("6");
            newInstance.setIs_sp("1");
            RouteNavigator.openAlbumPlaylistByType(context, kugou_id, "", "", null, -1);
        } else if ("playlist".equals(action_template)) {
            newInstance.setSp_id(kugou_id);
            newInstance.setClick_type("5");
            newInstance.setIs_sp("2");
            RouteNavigator.openAlbumPlaylist(context, kugou_id, "", "", null, "", -1);
        } else if ("toplist".equals(action_template)) {
            newInstance.setSp_id(kugou_id);
            newInstance.setClick_type("4");
            newInstance.setIs_sp("4");
            RouteNavigator.openPlaylistWithIntro(context, kugou_id, "", "");
        } else if ("mvPlayer".equals(action_template) || "mv".equals(action_template)) {
            newInstance.setContent_id(kugou_id);
            newInstance.setClick_type("2");
            Mv mv = new Mv();
            mv.setMvId(kugou_id);
            ArrayList<Mv> list = new ArrayList<>();
            list.add(mv);
            RouteNavigator.playMvList(context, list, 0);
        }

        StatReporter.getInstance().reportClick(newInstance.toClickContentValue());
    }

    /**
     * Last song fetched for a single-song banner. It is kept so that clicking the same banner
     * again skips the lookup.
     */
    private Object currentSong;

    /**
     * The offset is built once from dimension resources and cached in itemOffset for later calls.
     */
    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }
        return itemOffset;
    }

    /**
     * Gaining focus stops auto-scroll so the user drives paging with the keys. Losing focus clears
     * any pending step and queues exactly one new step after 4 s.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            if (handler.hasMessages(AUTO_SCROLL_MSG)) {
                handler.removeMessages(AUTO_SCROLL_MSG);
            }
        } else {
            if (handler.hasMessages(AUTO_SCROLL_MSG)) {
                handler.removeMessages(AUTO_SCROLL_MSG);
            }
            handler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 4 * 1000);
        }
    }

    /**
     * Indicator dot that swaps between the default and focused background drawables as
     * updatePointIndicator calls it.
     */
    public static class PointView extends FrameLayout {
        private boolean selected = false;

        public PointView(Context context) {
            super(context);
        }

        public void setNormal() {
            selected = false;
            setBackgroundResource(R.drawable.bg_default_banner_point);
        }

        public void setFocused() {
            selected = true;
            setBackgroundResource(R.drawable.bg_focus_banner_point);
        }

        public PointView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
