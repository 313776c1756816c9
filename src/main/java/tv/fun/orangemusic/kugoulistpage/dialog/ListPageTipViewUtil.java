/*
 * Singleton created on the first getInstance call. It overlays one ListPageTipView on a given
 * ViewGroup and removes it after five seconds. showTip adds the view and posts a delayed message.
 * TipHandler turns that message into a call to hideTip, which can also be called directly to
 * remove the tip sooner.
 */
package tv.fun.orangemusic.kugoulistpage.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ListPageTipViewUtil {
    private static final String TAG = "ListPageTipViewUtil";

    private ViewGroup parentView;
    private ListPageTipView tipView;
    private TipHandler handler;

    private static ListPageTipViewUtil instance;

    private ListPageTipViewUtil() {

    }

    public static ListPageTipViewUtil getInstance() {
        if (instance == null) {
            instance = new ListPageTipViewUtil();
        }
        return instance;
    }

    public void showTip(View view) {


        // Any other view type is ignored, and no tip is shown.
        if (!(view instanceof ViewGroup)) return;

        parentView = (ViewGroup) view ;

        // The earlier tip is removed from the newly given parent before a new one is created.
        if (tipView != null) {
            parentView.removeView(tipView);
        }

        Context context = view.getContext();
        tipView = new ListPageTipView(context);

        // The handler binds to the calling thread's Looper, so showTip must run on a thread that
        // has one, such as the main thread.
        handler = new TipHandler(this);

        // Adding the tip at the child count places it last, so it draws above its siblings;
        // bringToFront also raises it.
        parentView.addView(tipView, parentView.getChildCount());

        tipView.bringToFront();


        handler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 5000);

    }

    public static final int MSG_HIDE_TIP = 0x01;

    /**
     * Calling this again does nothing, since both fields are set to null; removing all callbacks
     * also cancels the pending five-second message.
     */
    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
            // 从父view中移除，释放对 view 的引用
            if (parentView != null && tipView != null) {
                parentView.removeView(tipView);
            }
            tipView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * A static class holding a weak reference, so a pending message does not keep the owner alive.
     * Any message, whatever its what value, hides the tip.
     */
    public static class TipHandler extends Handler {
        private WeakReference<ListPageTipViewUtil> ownerRef;
        public TipHandler(ListPageTipViewUtil owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {

            if (ownerRef != null) {
                ListPageTipViewUtil owner = ownerRef.get();
                if (owner != null) {
                    owner.hideTip();
                }
            }
        }
    }
}
