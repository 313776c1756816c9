/*
 * Sells a VIP package through a payment QR code. A purchase-info request stores the order code,
 * poll interval and first commodity of the first package, then starts polling, fills the texts and
 * posts a QrCodeRequest to the main handler after 500 ms. QrCodeRequest fetches a pay URL, which
 * BitmapProcessor renders into the QR image. PayStatePoller reposts itself every interval and
 * calls pollPayOrderState, which on a "success" status stops polling, posts KugouVipPayEndEvent,
 * checks the account binding, resumes playback and reports the payment. A failed info request
 * dismisses the dialog.
 */
package tv.fun.orangemusic.kugouvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orange.common.utils.BitmapProcessor;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.dialog.BaseShakeDialog;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.AccountBind;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouCommodityData;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyOrderState;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyQRCode;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.R;

public class VipBuyDialog extends BaseShakeDialog implements View.OnClickListener{
    private static final String TAG = "VipBuyDialog";
    /**
     * A Runnable so the request can be posted with a delay and removed when a newer one replaces
     * it. orderCode is read when run executes, not when the object is built.
     */
    private final class QrCodeRequest implements Runnable{

        private final KugouCommodityData commodity;

        public QrCodeRequest(KugouCommodityData commodity){
            this.commodity = commodity;
        }

        @Override
        public void run() {
            if(this.commodity == null){
                return;
            }

            KugouApiClient.fetchVipBuyQrcode(new KugouApiClient.ResultCallback<KugouVipBuyQRCode>() {
                @Override
                public void onResult(KugouVipBuyQRCode kugouVipBuyQRCode) {
                    // A null result is reported with click type "2", shows the error image and
                    // clears the tag, so the image is tied to no commodity.
                    if (kugouVipBuyQRCode == null) {
                        CommonReportEntry.getInstance().setClick_type("2");
                        CommonReportEntry.getInstance().setOk("");
                        qrcodeImage.setImageResource(R.drawable.qrcode_error);
                        qrcodeImage.setTag(null);
                    } else {
                        Log.i(TAG, "kugouVipBuyQRCode data:"+ kugouVipBuyQRCode.data.toString());
                        // A successful fetch is reported with click type "3" before the code is
                        // rendered.
                        CommonReportEntry.getInstance().setClick_type("3");
                        CommonReportEntry.getInstance().setOk("");
                        StatReporter.getInstance().reportPay(CommonReportEntry.getInstance().toPayContentValue());

                        handleVipBuyQRCode(commodity, kugouVipBuyQRCode.data);
                    }
                }
            }, commodity.getRealPrice(), commodity.getCommodityId(), orderCode, RouteNavigator.getKugouLoginService().getKugouUserName());
        }
    }

    /**
     * Reschedules itself on the main handler. The running flag stops a run that is already
     * dispatched from posting again after stop().
     */
    private final class PayStatePoller implements Runnable {

        private long interval;
        private boolean running = true;

        public PayStatePoller() {
        }

        /**
         * A non-positive value falls back to 5000 ms. For example, a server interval of 0 gives 0
         * * 1000 = 0, which becomes 5000. Returns this so startPayStatePolling can chain start().
         */
        public PayStatePoller setInterval(long ms) {
            interval = ms;

            if (interval <= 0) {
                interval = 5 * 1000;
            }

            return this;
        }

        /**
         * Clearing the flag and removing pending posts together ends the chain whether the next
         * run is queued or already running.
         */
        public void stop() {
            running = false;
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(this);
        }

        @Override
        public void run() {
            // Each tick polls first and then schedules the next one. Since start() also posts with
            // a delay, the first poll happens one interval after start.
            if (running) {
                pollPayOrderState();
                GlobalApplication.getInstance().getMainHandler().postDelayed(this, interval);
            }
        }

        /**
         * Removing pending callbacks first means calling start twice leaves one chain, not two.
         */
        public void start() {
            Log.i(TAG, "KugouVipBuyPayStateRunnable start");

            running = true;
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(this);
            GlobalApplication.getInstance().getMainHandler().postDelayed(this, interval);
        }

        public long getInterval() {
            return interval;
        }

        public boolean isRunning() {
            return running;
        }
    }
    /**
     * The pending QR request, kept so requestKugouVipQrCode can remove it from the handler before
     * posting a new one.
     */
    private QrCodeRequest qrCodeRequest;
    TextView priceText;
    TextView payTitle;
    TextView commodityInfo;
    TextView morePayButton;
    ImageView qrcodeImage;

    private KugouCommodityData commodity;
    private List<KugouVipBuyInfo.Data.KugouVipPackageData> packages;
    private String orderCode;
    /**
     * Sent with every purchase-info request as the source.
     */
    private String source = "music";

    /**
     * Reset to false before each order-state query and set to true once the status reads success.
     */
    protected boolean paid = false;

    private PayStatePoller payStatePoller;
    /**
     * Poll interval in seconds. It is 5 until the server's value replaces it, and is multiplied by
     * 1000L to get milliseconds.
     */
    private int pollInterval = 5;

    private int defaultIndex = 0;
    String payChannel;

    private Map<Integer, Integer> optionCounts = new HashMap<>();

    /**
     * Builds the same views as the payChannel constructor and fetches inline. payChannel is still
     * null here, so the request carries a null channel.
     */
    public VipBuyDialog(Context context) {
        super(context, R.style.Network_Top_Tips);
        View dView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_buy, null);
        priceText =  dView.findViewById(R.id.txt_price);
        payTitle = dView.findViewById(R.id.pay_title);
        commodityInfo = dView.findViewById(R.id.pay_commodity_info);
        morePayButton = dView.findViewById(R.id.btn_more_pay_data);
        morePayButton.setOnClickListener(this);
        qrcodeImage = dView.findViewById(R.id.qrcode);
        setContentView(dView);
        // handleVipCommodityData must run first: it sets orderCode and pollInterval before polling
        // starts, and commodity before the texts and the QR request use it.
        KugouApiClient.fetchKugouVipBuyInfo(new KugouApiClient.ResultCallback<KugouVipBuyInfo>() {
            @Override
            public void onResult(KugouVipBuyInfo kugouVipBuyInfo) {
                if(kugouVipBuyInfo != null) {
                    if (kugouVipBuyInfo.isFunSuccess()) {
                        handleVipCommodityData(kugouVipBuyInfo);
                        startPayStatePolling();
                        showCommodityInfo();
                        requestKugouVipQrCode(commodity);
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        }, payChannel, source);
    }

    /**
     * <p>
     * 请求酷狗Vip商品
     */
    private void requestVipCommodityInfo() {
        // Same sequence as the inline fetch in the Context constructor, using the payChannel that
        // is set before this call.
        KugouApiClient.fetchKugouVipBuyInfo(new KugouApiClient.ResultCallback<KugouVipBuyInfo>() {
            @Override
            public void onResult(KugouVipBuyInfo kugouVipBuyInfo) {
                if (kugouVipBuyInfo != null) {
                    if (kugouVipBuyInfo.isFunSuccess()) {
                        handleVipCommodityData(kugouVipBuyInfo);
                        startPayStatePolling();
                        showCommodityInfo();
                        requestKugouVipQrCode(commodity);
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        }, payChannel, source);
    }

    /**
     * Nulling the field makes startPayStatePolling build a new poller instead of reusing a stopped
     * one.
     */
    private void cancelPayStatePolling() {
        if (payStatePoller != null) {
            payStatePoller.stop();
            payStatePoller = null;
        }
    }

    /**
     * Only the view_price_content id is acted on: it opens the logged-in page and closes this
     * dialog.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.view_price_content){
            RouteNavigator.openLoggedInPage(getContext());
            this.dismiss();
        }
    }


    /**
     * Opens the bind page only when the response says the account is not bound. The dialog is
     * dismissed in every case, including a null response.
     */
    private void checkAccountBind() {
        Log.i(TAG, "checkAccountBindStatus");
        KugouApiClient.fetchAccountBind(new KugouApiClient.ResultCallback<AccountBind>() {
            @Override
            public void onResult(AccountBind accountBind) {
                if (accountBind != null) {
                    if (!accountBind.data.isBind) {
                        RouteNavigator.openBindFunAccount(getContext());
                    }
                    dismiss();
                } else {
                    dismiss();
                }
            }
        }, KugouUser2.getKugouUserId());
    }

    /**
     * Does nothing when no commodity was found. The price is shown with a "￥" prefix, so a price
     * of "30" displays as "￥30".
     */
    private void showCommodityInfo() {
        if (commodity != null) {
            payTitle.setText(((KugouCommodityData)commodity).getDisplayName());
            commodityInfo.setText(((KugouCommodityData)commodity).getDescription());
            String payText = "￥" + ((KugouCommodityData) commodity).getPrice();
            priceText.setText(payText);
        }
    }

    /**
     * <p>
     * 定时查询订单状态
     */
    private void pollPayOrderState() {
        // Queries only while isKugouKSongVip() returns true. Otherwise the tick returns without a
        // request, but the poller keeps rescheduling.
        if (!KugouAccountManager.getInstance().isKugouKSongVip()) {
            return;
        } else {
            paid = false;
            //查询订单状态
            KugouApiClient.fetchVipBuyOrderState(new KugouApiClient.ResultCallback<KugouVipBuyOrderState>() {
                @Override
                public void onResult(KugouVipBuyOrderState kugouVipBuyOrderState) {
                    if (kugouVipBuyOrderState.data != null) {
                        Log.i(TAG, "pollingPayOrderState data:" + kugouVipBuyOrderState.toString());
                        if (kugouVipBuyOrderState.isFunSuccess()) {
                            String status = kugouVipBuyOrderState.data.getStatus();
                            // The match ignores case, so "SUCCESS" also counts. Any other status
                            // leaves polling running for the next tick.
                            if (status.equalsIgnoreCase("success")) {
                                paid = true;
                                //停止轮询
                                cancelPayStatePolling();

                                // Polling is cancelled before these side effects, so a later tick
                                // cannot repeat the toast, the event or the report.
                                ToastHelper.show(R.string.kugou_vip_buy_success, Toast.LENGTH_LONG);
                                EventBus.getDefault().post(new KugouVipPayEndEvent(true));

                                //检查绑定关系
                                checkAccountBind();

                                // for muisc resume play
                                GlobalPlayManager.getInstance().resumeLoaderPlayback();

                                //上报支付成功
                                CommonReportEntry.getInstance().setPay_channel(kugouVipBuyOrderState.data.getPayGatewayId());
                                // Click type "4" with ok "1" reports a completed payment, and the
                                // pay channel comes from the response's gateway id.
                                CommonReportEntry.getInstance().setClick_type("4");
                                CommonReportEntry.getInstance().setOk("1");
                                StatReporter.getInstance().reportPay(CommonReportEntry.getInstance().toPayContentValue());

                            }
                        }
                    }
                }
            }, orderCode);
        }
    }

    /**
     * Skips a null commodity or empty id. Any pending request is removed before the new one is
     * posted, so rapid calls within 500 ms fetch only the last commodity's code.
     */
    private void requestKugouVipQrCode( KugouCommodityData commodity) {
        Log.i(TAG, "requestKugouVipQrCode");
        if (commodity == null) {
            return;
        }

        String commodityId = commodity.getCommodityId();
        Log.d(TAG, "requestKugouVipQrCode commodityId=" + commodityId);
        if (TextUtils.isEmpty(commodityId)) {
            return;
        }

        if (qrCodeRequest != null)
        {
            GlobalApplication.getInstance().getMainHandler().removeCallbacks(qrCodeRequest);
            qrCodeRequest = null;
        }

        qrCodeRequest = new QrCodeRequest(commodity);
        GlobalApplication.getInstance().getMainHandler().postDelayed(qrCodeRequest, 500);
    }

    /**
     * <p>
     * 处理酷狗商品信息
     */
    private void handleVipCommodityData(KugouVipBuyInfo kugouVipBuyInfo) {
        // Takes only the first commodity of the first package. If there are no packages or
        // commodities, commodity keeps its earlier value (null at first), and the display and QR
        // steps then skip.
        Log.i(TAG, "handleVipCommodityData");
        orderCode = kugouVipBuyInfo.data.getOrderCode();
        // Given in seconds; for example 3 later becomes 3 * 1000L = 3000 ms between polls.
        pollInterval = kugouVipBuyInfo.data.getInterval();
        defaultIndex = kugouVipBuyInfo.data.getDefaultIndex();
        packages = new ArrayList<KugouVipBuyInfo.Data.KugouVipPackageData>();
        packages = kugouVipBuyInfo.data.getPackages();
        if (packages != null && packages.size() > 0) {
            if (packages.get(0).getCommodities() != null && packages.get(0).getCommodities().size() > 0) {
                commodity = packages.get(0).getCommodities().get(0);
            }
        }
    }

    /**
     * 开启酷狗轮询
     */
    public void startPayStatePolling() {
        // Always replaces the poller, so a repeated info response restarts polling with its own
        // interval. The 1000L factor does the multiplication in long.
        cancelPayStatePolling();

        if (payStatePoller == null) {
            payStatePoller = new PayStatePoller();
        }

        payStatePoller.setInterval(pollInterval * 1000L).start();
    }

    /**
     * Renders pay_url as a dimen_470px square QR with no margin on a background path. On success
     * the image's tag is set to the commodity it sells, and on failure the error image is shown
     * with a null tag. The one-element array lets the anonymous callback replace an empty price
     * with the commodity's real price.
     */
    private void handleVipBuyQRCode(final KugouCommodityData commodity, final KugouVipBuyQRCode.Data data) {
        Log.d(TAG, "handleVipBuyQRCode commodity=" + (commodity != null) + " data=" + (data != null));
        if (data == null || commodity == null) {
            return;
        }

        // 设置二维码的尺寸
        final int size = GlobalApplication.getDimen(R.dimen.dimen_470px);

        final String qrcodeUrl = data.getPay_url();
        data.getOrder_code();
        final String[] prices = {data.getPrice()};

        BitmapProcessor.processInBackground(qrcodeUrl, null, size, size, 0, new BitmapProcessor.BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                Log.d(TAG, "setQrcodeInfo bitmap=" + (bitmap != null) + " commodity=" + (commodity != null) +
                        " price=" + prices[0]);
                if (bitmap != null) {
                    qrcodeImage.setImageBitmap(bitmap);
                    qrcodeImage.setTag(commodity);
                    if (TextUtils.isEmpty(prices[0])) {
                        prices[0] = commodity.getRealPrice();
                    }
                } else {
                    qrcodeImage.setImageResource(R.drawable.qrcode_error);
                    qrcodeImage.setTag(null);
                }
            }
        });

    }

    /**
     * Only applies the theme: no views are inflated and no requests are made, so the view fields
     * stay null.
     */
    public VipBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stores payChannel before requestVipCommodityInfo so the request includes it, and also makes
     * view_price_content open the logged-in page.
     */
    public VipBuyDialog(Context context, String payChannel) {
        super(context, R.style.Network_Top_Tips);
        this.payChannel = payChannel;
        View dView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_buy, null);
        priceText =  dView.findViewById(R.id.txt_price);
        payTitle = dView.findViewById(R.id.pay_title);
        commodityInfo = dView.findViewById(R.id.pay_commodity_info);
        morePayButton = dView.findViewById(R.id.btn_more_pay_data);
        morePayButton.setOnClickListener(this);
        dView.findViewById(R.id.view_price_content).setOnClickListener(this);
        qrcodeImage = dView.findViewById(R.id.qrcode);
        setContentView(dView);
        requestVipCommodityInfo();
    }
}
