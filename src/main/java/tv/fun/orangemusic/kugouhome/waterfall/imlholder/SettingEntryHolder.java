/*
 * Binds one settings-page entry card whose hint line depends on the card's action string and on
 * login state. A "history" card gets its count from an asynchronous recent-song query: one lazily
 * created RecentSongListener receives the result and posts it to the main thread. A "favorite"
 * card takes its count from UserDefaultInfo, and a "set" card reads a SharedPrefs flag. The three
 * public refresh methods re-run these same steps later for a logged-in user and do nothing when
 * logged out. Focus changes swap the card icon between its focus and default resources.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.SettingCardItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSettingEntryBinding;

public class SettingEntryHolder extends BaseReportViewHolder<ItemSettingEntryBinding, SettingCardItem> {

    public SettingEntryHolder(ItemSettingEntryBinding binding) {
        super(binding);
        autoScroll = true;
    }

    // Refreshes the favorite count hint for a logged-in user
    public void refreshFavoriteHint() {
        // Logged out, the views keep whatever bindData last put in them.
        if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
            return;
        }
// A count of 12 becomes the hint "12". A null or empty list hides both the divider and the hint,
// so no stale count stays on screen.
if(UserDefaultInfo.getInstance().getSongList()!=null && UserDefaultInfo.getInstance().getSongListSize()>0 ){
            int favSize = UserDefaultInfo.getInstance().getSongListSize();
            String favTxt = favSize+"";
            Log.e("SettingHolder", "reset favorite current text is " + favTxt);
            binding.loginHint.setText(favTxt);
            binding.loginDivider.setVisibility(View.VISIBLE);
            binding.loginHint.setVisibility(View.VISIBLE);
        }
        else {
            binding.loginDivider.setVisibility(View.GONE);
            binding.loginHint.setVisibility(View.GONE);
        }
    }


    /**
     * Re-queries the recent-song store; the answer arrives later in RecentSongListener.onSuccess,
     * which updates the hint. The listener is created once and reused by this method and by
     * bindData.
     */
    public void registerRecentSongListener(){
        if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
            return;
        }
        if(recentSongListener==null){
            recentSongListener = new RecentSongListener();
        }
        RecentDbUtil.getInstance().loadRecentSongs(recentSongListener);
    }

    /**
     * A missing "setting_bean_set" preference reads as false and shows "默认". Divider and hint are
     * made visible in both cases.
     */
    public void refreshSettingHint(){
        if(!RouteNavigator.getKugouLoginService().isLoggedIn()){
            return;
        }
        boolean b = SharedPrefs.getInstance().getBoolean("setting_bean_set", false);
        if(b){
            binding.loginHint.setText("自定义");
        }
        else {
            binding.loginHint.setText("默认");
        }
        binding.loginDivider.setVisibility(View.VISIBLE);
        binding.loginHint.setVisibility(View.VISIBLE);
    }

    /**
     * Built on the first call and cached, so every later call returns the same Rect: 18px-dimen
     * left and right, 48px-dimen top, 0 bottom.
     */
    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int offsetTopBottom = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int offsetLeftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(offsetLeftRight, offsetTopBottom, offsetLeftRight, 0);
        }
        return itemOffset;
    }



    /**
     * Unlike the binding constructor, this one leaves autoScroll unset.
     */
    public SettingEntryHolder(View itemView) {
        super(itemView);
    }

    /**
     * Reads data, so bindData must have run before focus reaches this card.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            binding.cardIcon.setImageResource(data.getData().getIconFocusSrc());
        }else {
            binding.cardIcon.setImageResource(data.getData().getIconDefaultSrc());
        }

    }

    /**
     * Fills titles, hint and icon from the card item. When logged in, it shows the login container
     * and lets the action string pick the hint. When logged out, only unLoginTitle shows.
     */
    @Override
    public void bindData(SettingCardItem data, int position) {
        super.bindData(data, position);
        // Reads this.data when clicked rather than when bound, so a rebound holder acts on its
        // current item.
        this.setOnItemClickListener((v, vh, pos) -> WaterfallUtils.handleEntityAction(this.data.getData(), v.getContext()));
        boolean login = RouteNavigator.getKugouLoginService().isLoggedIn();
        binding.loginTitle.setText(data.getData().getDefaultText());
        binding.unLoginTitle.setText(data.getData().getDefaultText());
        // The focus hint is the starting text; the action branches below may overwrite it or hide
        // it.
        binding.loginHint.setText(data.getData().getFocusHint());
        if (login) {
            binding.loginNameContainer.setVisibility(View.VISIBLE);
            binding.unLoginTitle.setVisibility(View.GONE);
            // The count arrives asynchronously, so the focus hint shows until the listener runs.
            if(data.getData().getAction().equals("history")){
                if(recentSongListener==null) {
                    recentSongListener = new RecentSongListener();
                }
                RecentDbUtil.getInstance().loadRecentSongs(recentSongListener);
            }
            if(data.getData().getAction().equals("favorite")){
                if(UserDefaultInfo.getInstance().getSongList()!=null && UserDefaultInfo.getInstance().getSongListSize()>0 ){
                    int favSize = UserDefaultInfo.getInstance().getSongListSize();
                    String favTxt = favSize+"";
                    binding.loginDivider.setVisibility(View.VISIBLE);
                    binding.loginHint.setText(favTxt);
                    binding.loginHint.setVisibility(View.VISIBLE);
                }
                else {
                    binding.loginDivider.setVisibility(View.GONE);
                    binding.loginHint.setVisibility(View.GONE);
                }
            }
            if(data.getData().getAction().equals("set")){
                    boolean b = SharedPrefs.getInstance().getBoolean("setting_bean_set", false);
                    if(b){
                        binding.loginHint.setText("自定义");
                    }
                    else {
                        binding.loginHint.setText("默认");
                    }
                    binding.loginDivider.setVisibility(View.VISIBLE);
                    binding.loginHint.setVisibility(View.VISIBLE);
            }
            // Only the text changes here; divider and hint visibility stay as the layout or an
            // earlier bind left them.
            if(data.getData().getAction().equals("ordered")){
                binding.loginHint.setText("查看");
            }
        } else {
            binding.loginNameContainer.setVisibility(View.GONE);
            binding.unLoginTitle.setVisibility(View.VISIBLE);
        }
        // A recycled view can already hold focus when it is rebound, so the icon follows the
        // current focus state rather than assuming unfocused.
        if (itemView.hasFocus()) {
            binding.cardIcon.setImageResource(data.getData().getIconFocusSrc());
        }else {
            binding.cardIcon.setImageResource(data.getData().getIconDefaultSrc());
        }

        this.setOnItemClickListener((v, vh, pos) -> WaterfallUtils.handleEntityAction(this.data.getData(), v.getContext()));

    }

    /**
     * Shared by bindData and registerRecentSongListener, and created by whichever of them runs
     * first.
     */
    private RecentSongListener recentSongListener;
    private class RecentSongListener implements RecentDbUtil.LoadCallback<RecentSong>{
        @Override
        public void onSuccess(List<RecentSong> songs) {
            // Views may only be touched on the main thread
            GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                @Override
                public void run() {
                    // Five songs give the hint "5". A null or empty list hides the divider and the
                    // hint.
                    if(songs!=null && songs.size()>0){
                        String hintText = songs.size()+"";
                        binding.loginHint.setText(hintText);
                        binding.loginDivider.setVisibility(View.VISIBLE);
                        binding.loginHint.setVisibility(View.VISIBLE);
                    }else {
                        binding.loginDivider.setVisibility(View.GONE);
                        binding.loginHint.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            binding.loginDivider.setVisibility(View.GONE);
            binding.loginHint.setVisibility(View.GONE);
        }
    }
}
