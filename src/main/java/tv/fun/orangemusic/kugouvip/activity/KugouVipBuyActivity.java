/*
 * Runs a VIP purchase screen: it fetches package and commodity data, shows the packages as a
 * horizontal tab list and their commodities as a vertical list, and shows a payment QR code for
 * whichever commodity has focus. onCreate reads the intent extras and calls
 * requestVipBuyChooseInfo. On success that call stores the order code, the poll interval and the
 * default indexes, starts pay-state polling, builds both lists, and then hides the loading scene.
 * Focus on a commodity schedules a debounced QR request. The reply is rendered in the background
 * into a bitmap, shown with its price and a moving scan line. PayStateRunnable reposts itself on
 * the app main handler to query the order state; a success status marks hasPaid, which finish
 * passes back as the "hasPay" result extra.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.ui.load.scene.LoadErrorScene;
import tv.fun.orange.common.utils.BitmapProcessor;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.AccountBind;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouCommodityData;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyOrderState;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyQRCode;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.play.PlayUtils;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.databinding.ActivityKugouVipBuyBinding;

/**
 * Registers this screen under a router path; callers pass the media id, the channel code and,
 * optionally, package and commodity index extras.
 */
@Route(path = "/kugouvip/kugou_vip_buy")
public class KugouVipBuyActivity extends BaseActivity<ActivityKugouVipBuyBinding> implements View.OnClickListener {
    private static final String TAG = "KugouVipBuyActivity";

    /**
     * These three extras are sent with the buy-info request; when both index strings are
     * non-empty, the full request variant is used.
     */
    private String mediaId;
    private String packageIndex;
    private String commodityIndex;

    private VipBuyCommodityTabAdapter tabAdapter;
    private VipBuyCommodityAdapter commodityAdapter;
    private KugouVipBuyLinearLayoutManager commodityLayoutManager;
    private LinearLayoutManager tabLayoutManager;
    private ObjectAnimator scanAnimator;

    /**
     * onCreate overwrites this value with the intent extra whenever getIntent returns non-null, so
     * "music" is kept only when there is no intent.
     */
    private String channelCode = "music";
    /**
     * Taken from the buy-info reply and then sent with every QR request and every order-state
     * poll, which ties a scanned payment to the order being polled.
     */
    private String orderCode;
    /**
     * Holds the QR request waiting on the main handler; each commodity focus change removes it and
     * replaces it.
     */
    private QrCodeRunnable qrCodeRunnable;
    private PayStateRunnable payStateRunnable;
    /**
     * Seconds between order-state polls; inflateBinding multiplies it by 1000, and setDelay turns
     * zero or negative results into 5000 ms.
     */
    private int payPollInterval = 5;

    private int defaultIndex = 0; // 默认套餐
    private int currentTabIndex = 0; // 当前选中的tab
    /**
     * Maps a package index to the list position of that package's default commodity, e.g. package
     * 1 whose default id sits at position 2 gives {1=2}.
     */
    private Map<Integer, Integer> defaultCommodityIndexes = new HashMap<>();
    private List<KugouVipBuyInfo.Data.KugouVipPackageData> packages;

    private String commodityId;
    /**
     * Set by the commodity list's focus-lost listener and cleared on focus gain; onItemUnfocused
     * reads both fields to mark the edge item that focus left from.
     */
    private boolean recyclerViewLostFocus;
    private int lostFocusDirection;

    @Override
    protected boolean isAdShowable() {
        return false;
    }

    /**
     * Fills the user header from the sing VIP data and leaves the header unchanged when that data
     * is null. For a non-member, the expiry line says whether the account holds a music VIP
     * instead.
     */
    private void updateKSongVipInfo() {
        KugouUserKSongInfo.Data vipData = KugouAccountManager.getInstance().getKugouUserKSongVipData();
        if (vipData != null) {
            binding.tvVipUserName.setText(vipData.getNick_name());
            ImageLoader.displayImageWithPlaceholder(this, binding.ivVipUserIcon, vipData.getImg());
            if (vipData.is_vip()) {
                binding.ivVipStamp.setVisibility(View.VISIBLE);
                binding.ivVipStamp.setBackgroundResource(R.drawable.kugou_vip_user_ksong_stamp);
                binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.kugou_k_song_vip_end_time) + " " + vipData.getVip_end_time());
            } else {
                if (KugouAccountManager.getInstance().isKugouMusicVip()) {
                    binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.song_vip_invalid));
                } else {
                    binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.not_k_song_vip));
                }
                binding.ivVipStamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as updateKSongVipInfo but from the music VIP data; for a non-member, the expiry text
     * depends on whether the user is logged in.
     */
    private void updateMusicVipInfo() {
        KugouUserInfo.Data vipData = KugouAccountManager.getInstance().getKugouUserVipData();
        if (vipData != null) {
            binding.tvVipUserName.setText(vipData.getNick_name());
            ImageLoader.displayImageWithPlaceholder(this, binding.ivVipUserIcon, vipData.getImg());
            if (vipData.is_vip()) {
                binding.ivVipStamp.setVisibility(View.VISIBLE);
                binding.ivVipStamp.setBackgroundResource(R.drawable.kugou_vip_user_stamp);
                binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.kugou_music_vip_end_time) + " " + vipData.getVip_end_time());
            } else {
                if (KugouAccountManager.getInstance().isLoggedIn()) {
                    binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.music_vip_invalid));
                } else {
                    binding.tvVipInvalidTime.setText(ResourceCache.getStringById(R.string.not_music_vip));
                }
                binding.ivVipStamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clearing the reference after stop makes inflateBinding build a new runnable rather than
     * reuse a stopped one.
     */
    private void stopPayStatePolling() {
        if (payStateRunnable != null) {
            payStateRunnable.stop();
            payStateRunnable = null;
        }
    }

    /**
     * Repeats the whole fetch, which rebuilds both adapters and restarts polling through the
     * success callback.
     */
    private void reloadVipBuyInfo() {
        requestVipBuyChooseInfo();
    }

    /**
     * A null or empty URL falls back to the bundled background drawable.
     */
    private void setVipBuyBg(String bgImgUrl) {
        if (TextUtils.isEmpty(bgImgUrl)) {
            binding.ivVipBuyBg.setBackgroundResource(R.drawable.kugou_vip_buy_bg);
        } else {
            ImageLoader.displayImageView(bgImgUrl, binding.ivVipBuyBg);
        }
    }

    /**
     * Finishes the activity on every result, including a null reply; an account reported as
     * unbound opens the bind screen first. A non-null reply is assumed to carry non-null data.
     */
    private void checkAccountBind() {
        Log.i(TAG, "checkAccountBindStatus");
        KugouApiClient.fetchAccountBind(new KugouApiClient.ResultCallback<AccountBind>() {
            @Override
            public void onResult(AccountBind accountBind) {
                if (accountBind != null) {
                    if (!accountBind.data.isBind) {
                        RouteNavigator.openBindFunAccount(KugouVipBuyActivity.this);
                    }
                    finish();
                } else {
                    finish();
                }
            }
        }, KugouUser2.getKugouUserId());
    }

    /**
     * Needs handleVipCommodityData to have filled packages and defaultCommodityIndexes first, and
     * defaultIndex must be a valid index into packages. This can run again on each reload against
     * the same RecyclerViews.
     */
    private void setupVipCommodityUi() {
        Log.i(TAG, "handleVipCommodityUI");
        tabAdapter = new VipBuyCommodityTabAdapter(this, packages, binding.recyclerVipBuyTab);
        tabAdapter.setOnCommodityTabItemSelectedListener(new VipBuyCommodityTabAdapter.CommodityTabItemSelectedListener() {
            @Override
            public void onItemFocused(View view, final int position) {
                Log.i(TAG, "recyclerVipBuyTab  onTabItemLostSelected");
            }

            // This callback, not onItemFocused, performs the tab switch: it records the tab, swaps
            // in that package's commodities and updates the header.
            @Override
            public void onItemUnfocused(View view, final int position) {
                Log.i(TAG, "recyclerVipBuyTab onTabItemSelected position:" + position);
                currentTabIndex = position;

                // 设置商品列表适配器
                commodityAdapter.setCommodities(packages.get(currentTabIndex).getCommodities());
                // The refresh is posted so the list changes after the running focus callback
                // returns, not inside it.
                binding.recyclerVipBuyCommodityList.post(new Runnable() {
                    @Override
                    public void run() {
                        commodityAdapter.notifyDataSetChanged();
                    }
                });

                // "orangemusic" selects the music VIP header and "orangesing" the sing VIP header;
                // any other privilege type leaves the header as it was.
                if ("orangemusic".equals(packages.get(currentTabIndex).getPrivilegeType())) {
                    updateMusicVipInfo();
                } else if ("orangesing".equals(packages.get(currentTabIndex).getPrivilegeType())) {
                    updateKSongVipInfo();
                }
            }
        });

        commodityAdapter = new VipBuyCommodityAdapter(this, packages.get(defaultIndex).getCommodities(), binding.recyclerVipBuyCommodityList);
        commodityAdapter.setOnCommodityItemSelectedListener(new VipBuyCommodityAdapter.CommodityItemSelectedListener() {

            // Each focused commodity becomes the one marked for QR display and triggers a
            // debounced QR request, so moving quickly through the list sends only the last
            // request.
            @Override
            public void onItemFocused(View view, int position) {
                Log.i(TAG, "recyclerVipBuyList onItemSelected position:" + position);
                KugouCommodityData commodity = packages.get(currentTabIndex).getCommodities().get(position);
                commodityId = commodity.getCommodityId();
                commodityAdapter.setCurrentShowQrCodeCommodityId(commodityId);
                requestQrCode(commodity);

                // Focusing either of the last two items scrolls to the last one; with 6
                // commodities, focusing position 4 or 5 scrolls to position 5 with offset 0.
                if (position == packages.get(currentTabIndex).getCommodities().size() - 1
                        || position == packages.get(currentTabIndex).getCommodities().size() - 2) {
                    binding.recyclerVipBuyCommodityList.post(new Runnable() {
                        @Override
                        public void run() {
                            commodityLayoutManager.scrollToPositionWithOffset(packages.get(currentTabIndex).getCommodities().size() - 1, 0);
                        }
                    });
                }
                commodityLayoutManager.findLastVisibleItemPosition();

                // 上报套餐id
                CommonReportEntry.getInstance().setPay_pk_type(commodity.commodityId);
            }

            // Acts only when focus has left the whole list. It re-shows the lost-focus overlay and
            // the indicator on the edge item focus exited from: the last item for FOCUS_DOWN, the
            // first for FOCUS_UP. A holder that is not laid out is skipped.
            @Override
            public void onItemUnfocused(View view, int position) {
                Log.i(TAG, " recyclerVipBuyList onItemLostSelected position:" + position + ",mRecyclerViewLostFocus:" + recyclerViewLostFocus);
                if (recyclerViewLostFocus) {
                    if (lostFocusDirection == View.FOCUS_DOWN) {
                        VipBuyCommodityAdapter.CommodityViewHolder holder =
                                (VipBuyCommodityAdapter.CommodityViewHolder) binding.recyclerVipBuyCommodityList.findViewHolderForAdapterPosition(commodityAdapter.getItemCount() - 1);
                        if (holder != null) {
                            holder.binding.viewLostFocus.setVisibility(View.VISIBLE);
                            holder.binding.ivCommodityIndicator.setVisibility(View.VISIBLE);
                        }
                    } else if (lostFocusDirection == View.FOCUS_UP) {
                        VipBuyCommodityAdapter.CommodityViewHolder holder =
                                (VipBuyCommodityAdapter.CommodityViewHolder) binding.recyclerVipBuyCommodityList.findViewHolderForAdapterPosition(0);
                        if (holder != null) {
                            holder.binding.viewLostFocus.setVisibility(View.VISIBLE);
                            holder.binding.ivCommodityIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Remembers the focused tab and blocks focus from leaving the tab row to the left or
        // right.
        binding.recyclerVipBuyTab.setRememberFocus(true);
        binding.recyclerVipBuyTab.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.recyclerVipBuyTab.setLayoutManager(tabLayoutManager);
        binding.recyclerVipBuyTab.setAdapter(tabAdapter);
        // When focus leaves the tab row, the tab being shown stays marked as selected; returning
        // null lets the widget choose the next view.
        binding.recyclerVipBuyTab.setOnFocusLostListener(new WidgetCallbacks.ViewProvider() {
            @Override
            public View onFocusLost(int direction) {
                Log.i(TAG, "recyclerVipBuyTab onFocusLost direction:" + direction + ",mCurrentSelectedTabIndex:" + currentTabIndex);
                tabAdapter.setCommodityTabSelected(currentTabIndex);
                return null;
            }
        });
        // Delayed 100 ms so the tab views exist. It selects the default tab, syncs currentTabIndex
        // and the header, and hands the tab's holder to setLastFocusChild for the remembered-focus
        // setting above.
        binding.recyclerVipBuyTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabAdapter.setCommodityTabSelected(defaultIndex);
                currentTabIndex = defaultIndex;

                if ("orangemusic".equals(packages.get(currentTabIndex).getPrivilegeType())) {
                    updateMusicVipInfo();
                } else if ("orangesing".equals(packages.get(currentTabIndex).getPrivilegeType())) {
                    updateKSongVipInfo();
                }

                VipBuyCommodityTabAdapter.VipBuyCommodityTabViewHolder holder =
                        (VipBuyCommodityTabAdapter.VipBuyCommodityTabViewHolder) binding.recyclerVipBuyTab.findViewHolderForAdapterPosition(defaultIndex);
                if (holder != null) {
                    binding.recyclerVipBuyTab.setLastFocusChild(holder);
                }
            }
        }, 100);

        commodityLayoutManager = new KugouVipBuyLinearLayoutManager(this);
        commodityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerVipBuyCommodityList.setLayoutManager(commodityLayoutManager);
        binding.recyclerVipBuyCommodityList.setAdapter(commodityAdapter);
        // The decoration is added only once, because a reload runs this setup again on the same
        // RecyclerView and would otherwise stack gaps.
        if (binding.recyclerVipBuyCommodityList.getItemDecorationCount() <= 0) {
            binding.recyclerVipBuyCommodityList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every item except the last gets a bottom gap of the 4px dimension, so no gap
                    // follows the final commodity.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int index = lp.getViewLayoutPosition();
                    if (index != parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen_4px));
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
        }
        binding.recyclerVipBuyCommodityList.setOnFocusGainListener(new WidgetCallbacks.PositionListener() {
            @Override
            public void onFocusGain(int direction) {
                recyclerViewLostFocus = false;
            }
        });
        binding.recyclerVipBuyCommodityList.setOnFocusLostListener(new WidgetCallbacks.ViewProvider() {
            @Override
            public View onFocusLost(int direction) {
                Log.i(TAG, "recyclerVipBuyList onFocusLost direction:" + direction);
                recyclerViewLostFocus = true;
                lostFocusDirection = direction;
                return null;
            }
        });

        // Shows the music header at once; the delayed tab selection above may switch it to the
        // sing header.
        updateMusicVipInfo();
        binding.btnVipBuyAgreement.setOnClickListener(this);
        binding.btnVipBuyRenewAgreement.setOnClickListener(this);
        binding.btnVipFeedback.setOnClickListener(this);

        // Scrolls to the default commodity of the default package, then focuses its view 150 ms
        // later once laid out; a null holder means nothing gets focus.
        binding.recyclerVipBuyCommodityList.scrollToPosition(defaultCommodityIndexes.get(defaultIndex));
        binding.recyclerVipBuyCommodityList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (defaultCommodityIndexes.size() > 0) {
                    VipBuyCommodityAdapter.CommodityViewHolder holder =
                            (VipBuyCommodityAdapter.CommodityViewHolder) binding.recyclerVipBuyCommodityList.findViewHolderForAdapterPosition(defaultCommodityIndexes.get(defaultIndex));
                    if (holder != null) {
                        holder.binding.getRoot().requestFocus();
                    }
                }
            }
        }, 150);
    }

    /**
     * Becomes true only when a poll sees a success status; setPayResultExtra reads it on finish.
     */
    protected boolean hasPaid = false;
    /**
     * Returns at once unless the account manager reports isKugouKSongVip. Otherwise it resets
     * hasPaid and queries the state of orderCode. The status is compared case-insensitively with
     * "success" and only on a reply that passes isFunSuccess.
     */
    private void pollPayOrderState() {
        if (!KugouAccountManager.getInstance().isKugouKSongVip()) {
            return;
        }

        hasPaid = false;

        KugouApiClient.fetchVipBuyOrderState(new KugouApiClient.ResultCallback<KugouVipBuyOrderState>() {
            @Override
            public void onResult(KugouVipBuyOrderState kugouVipBuyOrderState) {
                if (kugouVipBuyOrderState != null && kugouVipBuyOrderState.data != null) {
                    Log.i(TAG, "pollingPayOrderState data:" + kugouVipBuyOrderState.toString());
                    if (kugouVipBuyOrderState.isFunSuccess()) {
                        if (kugouVipBuyOrderState.data.getStatus().equalsIgnoreCase("success")) {
                            // Polling stops before the toast and the event, so later handler ticks
                            // cannot repeat them. checkAccountBind then finishes the screen, and
                            // the pay report goes out with click type "4" and ok "1".
                            hasPaid = true;
                            stopPayStatePolling();
                            ToastHelper.show(R.string.kugou_vip_buy_success, Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new KugouVipPayEndEvent(true));
                            checkAccountBind();

                            GlobalPlayManager.getInstance().resumeLoaderPlayback();

                            CommonReportEntry.getInstance().setPay_channel(kugouVipBuyOrderState.data.getPayGatewayId());
                            CommonReportEntry.getInstance().setClick_type("4");
                            CommonReportEntry.getInstance().setOk("1");
                            StatReporter.getInstance().reportPay(CommonReportEntry.getInstance().toPayContentValue());
                        }
                    }
                }
            }
        }, orderCode);
    }

    /**
     * Both branches handle the reply the same way; only the request differs, taking the two index
     * extras or the channel code. A null or failed reply shows the load-error scene.
     */
    private void requestVipBuyChooseInfo() {
        Log.i(TAG, "requestVipBuyChooseInfo");
        if (!TextUtils.isEmpty(packageIndex) && !TextUtils.isEmpty(commodityIndex)) {
            KugouApiClient.fetchKugouVipBuyInfoFull(new KugouApiClient.ResultCallback<KugouVipBuyInfo>() {
                @Override
                public void onResult(KugouVipBuyInfo kugouVipBuyInfo) {
                    if (kugouVipBuyInfo != null) {
                        Log.i(TAG, "requestVipBuyChooseInfo data:" + kugouVipBuyInfo.toString());
                        if (kugouVipBuyInfo.isFunSuccess()) {
                            setVipBuyBg(kugouVipBuyInfo.data.bgImg);
                            // The order matters: handleVipCommodityData fills packages and
                            // payPollInterval, inflateBinding starts polling with that interval,
                            // and setupVipCommodityUi reads packages.
                            handleVipCommodityData(kugouVipBuyInfo);
                            inflateBinding();
                            setupVipCommodityUi();
                            hideLoadingSceneIfShown();
                        } else {
                            loadingScene.showScene(LoadErrorScene.class);
                        }
                    } else {
                        loadingScene.showScene(LoadErrorScene.class);
                    }
                }
            }, mediaId, packageIndex, commodityIndex);
        } else {
            KugouApiClient.fetchKugouVipBuyInfo(new KugouApiClient.ResultCallback<KugouVipBuyInfo>() {
                @Override
                public void onResult(KugouVipBuyInfo kugouVipBuyInfo) {
                    if (kugouVipBuyInfo != null) {
                        Log.i(TAG, "requestVipBuyChooseInfo data:" + kugouVipBuyInfo.toString());
                        if (kugouVipBuyInfo.isFunSuccess()) {
                            setVipBuyBg(kugouVipBuyInfo.data.bgImg);
                            handleVipCommodityData(kugouVipBuyInfo);
                            inflateBinding();
                            setupVipCommodityUi();
                            hideLoadingSceneIfShown();
                        } else {
                            loadingScene.showScene(LoadErrorScene.class);
                        }
                    } else {
                        loadingScene.showScene(LoadErrorScene.class);
                    }
                }
            }, mediaId, channelCode);
        }
    }

    /**
     * Puts the paid flag into the result Intent; finish calls this, so every path that closes
     * through finish reports it.
     */
    private void setPayResultExtra() {
        Intent intent = new Intent();
        intent.putExtra("hasPay", hasPaid);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void finish() {
        setPayResultExtra();
        super.finish();
    }

    /**
     * backToHome comes from the base class; when it is set, back opens the home screen's default
     * tab and then finishes.
     */
    @Override
    public void onBackPressed() {
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the three buttons set up in setupVipCommodityUi: the service agreement web page, the
     * bundled renew-agreement page with its title, and feedback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_vip_buy_agreement) {
            RouteNavigator.openWebView(this, "https://m3ws.zaltatro.com/hifiVip/2_kugou_tv_vip_service.html", "");
        } else if (id == R.id.btn_vip_buy_renew_agreement) {
            RouteNavigator.openWebView(this, "file:///android_asset/BuyRenewAgreement.htm", getString(R.string.vip_buy_renew_agreement));
        } else if (id == R.id.btn_vip_feedback) {
            RouteNavigator.openFeedback(this);
        }
    }

    /**
     * Only reads the extras and starts the fetch; the lists and polling are built in the fetch
     * callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mediaId = intent.getStringExtra("kugou_vip_buy_media_id");
            channelCode = intent.getStringExtra("kugou_vip_buy_channel_code");
            packageIndex = intent.getStringExtra("kugou_vip_buy_package_index");
            commodityIndex = intent.getStringExtra("kugou_vip_buy_commodity_index");
        }
        Log.i(TAG, "mMediaId:" + mediaId + ",mChannelCode:" + channelCode);

        // 请求酷狗vip购买选项信息接口
        requestVipBuyChooseInfo();
    }

    /**
     * Stops the self-reposting poll and the scan animation so neither keeps running on the app
     * main handler after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPayStatePolling();
        stopScanQrCode();
    }

    /**
     * Only updates the fields; nothing is fetched here, so the new values take effect on the next
     * requestVipBuyChooseInfo, such as the reload in onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mediaId = intent.getStringExtra("kugou_vip_buy_media_id");
            channelCode = intent.getStringExtra("kugou_vip_buy_channel_code");
            packageIndex = intent.getStringExtra("kugou_vip_buy_package_index");
            commodityIndex = intent.getStringExtra("kugou_vip_buy_commodity_index");
        }
    }

    /**
     * Pauses polling only when isKugouKSongVip is true; stop removes the pending tick and clears
     * the running flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (KugouAccountManager.getInstance().isKugouKSongVip() && payStateRunnable != null) {
            if (payStateRunnable.isRunning()) {
                payStateRunnable.stop();
            }
        }
    }

    /**
     * A runnable that exists but is not running, as after onPause, causes a full reload, and that
     * reload restarts polling. After a successful payment the runnable is null, so no reload
     * happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (KugouAccountManager.getInstance().isKugouKSongVip() && payStateRunnable != null) {
            if (!payStateRunnable.isRunning()) {
                reloadVipBuyInfo();
            }
        }
        // Reports "1" for a logged-in user and "2" otherwise, and only when the login is valid.
        if (PlayUtils.isLoginValid()) {
            CommonReportEntry.getInstance().setVip_login(PlayUtils.isLoggedIn() ? "1" : "2");
        }
    }

    /**
     * Restarts pay-state polling: the old runnable is stopped and dropped, and a new one is
     * created and started. The first poll comes after one full delay, e.g. an interval of 5 gives
     * 5000 ms.
     */
    public void inflateBinding() {
        stopPayStatePolling();
        if (payStateRunnable == null) {
            payStateRunnable = new KugouVipBuyActivity.PayStateRunnable();
        }
        payStateRunnable.setDelay(payPollInterval * 1000L).start();
    }

    /**
     * Starts the scan-line animation over the QR code. It cancels any previous one first, then
     * moves the line from 0 to the 470px dimension in 5 seconds and restarts from the top,
     * repeating Integer.MAX_VALUE times.
     */
    public void scheduleExitCheck() {
        stopScanQrCode();
        Log.i(TAG, "startScanQrCode");
        binding.ivVipCodeScan.setVisibility(View.VISIBLE);
        scanAnimator = ObjectAnimator.ofFloat(binding.ivVipCodeScan,"translationY",0f,getResources().getDimension(R.dimen.dimen_470px));
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.setDuration(5000);
        scanAnimator.start();
    }

    /**
     * The line is hidden only when an animator was ever created; before the first QR code the view
     * keeps its layout visibility.
     */
    public void stopScanQrCode(){
        Log.i(TAG,"stopScanQrCode");
        if(scanAnimator!=null){
            scanAnimator.cancel();
            binding.ivVipCodeScan.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the loading scene; no data is fetched again.
     */
    @Override
    public void onReloadData() {
        Log.i(TAG, "onActivityReload ");
        hideLoadingSceneIfShown();
    }

    // Debounces QR code requests while the focus moves over the commodity list
    private void requestQrCode(KugouCommodityData commodity) {
        Log.i(TAG, "requestKugouVipQrCode");
        if (commodity == null) {
            return;
        }
        String commodityId = commodity.getCommodityId();
        Log.d(TAG, "requestKugouVipQrCode commodityId=" + commodityId);
        if (TextUtils.isEmpty(commodityId)) {
            return;
        }
        // Cancelling the pending request means only the last commodity focused within 500 ms is
        // fetched; focusing A, B, then C 300 ms apart fetches only C.
        if (qrCodeRunnable != null) {
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(qrCodeRunnable);
            qrCodeRunnable = null;
        }
        qrCodeRunnable = new QrCodeRunnable(commodity);
        GlobalApplication.getInstance().getMainHandler().postDelayed(qrCodeRunnable, 500L);
    }

    /**
     * Holds the commodity focused when the request was scheduled. The fetch sends its real price
     * and id, the activity's current orderCode and the login service's user name.
     */
    private final class QrCodeRunnable implements Runnable {
        private final KugouCommodityData commodity;

        public QrCodeRunnable(KugouCommodityData commodity) {
            this.commodity = commodity;
        }

        @Override
        public void run() {
            if (commodity == null) {
                return;
            }
            KugouApiClient.fetchVipBuyQrcode(new KugouApiClient.ResultCallback<KugouVipBuyQRCode>() {
                @Override
                public void onResult(KugouVipBuyQRCode kugouVipBuyQRCode) {
                    // A reply reports click type "3" and shows the code. A null reply sets click
                    // type "2" without sending a report, shows the error image and clears the
                    // image tag.
                    if (kugouVipBuyQRCode != null) {
                        Log.i(TAG, "kugouVipBuyQRCode data:" + kugouVipBuyQRCode.data.toString());

                        CommonReportEntry.getInstance().setClick_type("3");
                        CommonReportEntry.getInstance().setOk("");
                        StatReporter.getInstance().reportPay(CommonReportEntry.getInstance().toPayContentValue());

                        showQrCode(commodity, kugouVipBuyQRCode.data);
                    } else {
                        CommonReportEntry.getInstance().setClick_type("2");
                        CommonReportEntry.getInstance().setOk("");

                        binding.ivVipBuyQrcode.setImageResource(R.drawable.qrcode_error);
                        binding.ivVipBuyQrcode.setTag(null);
                        showPayDescription((String) null, (String) null);
                    }
                }
            }, commodity.getRealPrice(), commodity.getCommodityId(), orderCode, RouteNavigator.getKugouLoginService().getKugouUserName());
        }
    }

    /**
     * Renders the pay URL into a square bitmap of the 470px dimension in the background. The image
     * tag records the commodity whose code is shown. The one-element array lets the callback swap
     * an empty server price for the commodity's real price.
     */
    private void showQrCode(final KugouCommodityData commodity, KugouVipBuyQRCode.Data data) {
        Log.d(TAG, "handleVipBuyQRCode commodity=" + (commodity != null) + " data=" + (data != null));
        if (data == null || commodity == null)
            return;
        final int size = GlobalApplication.getDimen(R.dimen.dimen_470px);
        final String payUrl = data.getPay_url();
        data.getOrder_code();
        final String[] prices = {data.getPrice()};
        BitmapProcessor.processInBackground(payUrl, null, size, size, 0, new BitmapProcessor.BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                Log.d(TAG, "setQrcodeInfo bitmap=" + (bitmap != null) + " commodity=" + (commodity != null) + " price=" + prices[0]);
                if (bitmap != null) {
                    binding.ivVipBuyQrcode.setImageBitmap(bitmap);
                    binding.ivVipBuyQrcode.setTag(commodity);
                    if (TextUtils.isEmpty(prices[0])) {
                        prices[0] = commodity.getRealPrice();
                    }
                    showPayDescription(prices[0], commodity.getPayDesc());
                    // The scan line runs only while a valid code is shown; a failed render stops
                    // it.
                    scheduleExitCheck();
                } else {
                    binding.ivVipBuyQrcode.setImageResource(R.drawable.qrcode_error);
                    binding.ivVipBuyQrcode.setTag(null);
                    showPayDescription((String) null, (String) null);
                    stopScanQrCode();
                }
            }
        });
    }

    /**
     * An empty or null price switches to the QR error text and hides the price block and divider.
     * Otherwise it shows the description and the price in the bundled bold font, loaded from
     * assets on each call.
     */
    private void showPayDescription(String price, String desc) {
        binding.tvVipBuyPayDes.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(price)) {
            binding.tvVipBuyPayDes.setText(R.string.kugou_vip_qrcode_error);
            binding.llVipBuyQrcodePriceContent.setVisibility(View.GONE);
            binding.viewQrcodeDivide.setVisibility(View.GONE);
        } else {
            binding.tvVipBuyPayDes.setText(desc);
            binding.llVipBuyQrcodePriceContent.setVisibility(View.VISIBLE);
            binding.viewQrcodeDivide.setVisibility(View.VISIBLE);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/DINPro-Bold.ttf");
            binding.tvVipBuyQrcodePrice.setTypeface(typeface);
            binding.tvVipBuyQrcodePrice.setText(price);
        }
    }

    /**
     * Copies the order code, poll interval and default tab index from the reply. It then scans
     * each package for the commodity whose id equals the package's default id. With duplicate ids
     * the last position wins, and a package with no match gets no map entry.
     */
    private void handleVipCommodityData(@NonNull KugouVipBuyInfo kugouVipBuyInfo) {
        Log.i(TAG, "handleVipCommodityData");
        orderCode = kugouVipBuyInfo.data.getOrderCode();
        payPollInterval = kugouVipBuyInfo.data.getInterval();
        defaultIndex = kugouVipBuyInfo.data.getDefaultIndex();

        packages = new ArrayList<>();
        packages = kugouVipBuyInfo.data.getPackages();
        for(int i = 0; i < packages.size(); i++) {
            for(int j = 0; j < packages.get(i).getCommodities().size(); j++) {
                if (packages.get(i).getCommodities().get(j).getCommodityId().equals(packages.get(i).getDefaultCommodityId())) {
                    defaultCommodityIndexes.put(i, j);
                }
            }
        }
    }

    /**
     * A poller that reposts itself on the app main handler every delayMillis. The running flag
     * stops reposting even if a tick was already dequeued when stop was called.
     */
    private final class PayStateRunnable implements Runnable {
        private long delayMillis;
        private boolean running = true;

        public PayStateRunnable() {
        }

        public KugouVipBuyActivity.PayStateRunnable setDelay(long delay) {
            this.delayMillis = delay;
            // A zero interval from the server gives 0 ms here, which becomes 5000 ms.
            if (delay <= 0L) {
                this.delayMillis = 5000L;
            }
            return this;
        }

        public void stop() {
            this.running = false;
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(this);
        }

        @Override
        public void run() {
            if (this.running) {
                pollPayOrderState();
                // The next tick is posted after the poll request is sent, not after its reply, so
                // slow replies can overlap the next poll.
                GlobalApplication.getInstance().getMainHandler().postDelayed(this, this.delayMillis);
            }
        }

        /**
         * Removes any pending copy before posting, so calling start twice does not make two
         * polling chains.
         */
        public void start() {
            Log.i(TAG, "KugouVipBuyPayStateRunnable start");
            this.running = true;
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(this);
            GlobalApplication.getInstance().getMainHandler().postDelayed(this, this.delayMillis);
        }

        public long getDelay() {
            return this.delayMillis;
        }

        public boolean isRunning() {
            return this.running;
        }
    }
}
