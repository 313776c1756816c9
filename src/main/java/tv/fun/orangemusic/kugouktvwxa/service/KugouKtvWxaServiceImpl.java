/*
 * Exposes the wxa QR dialog and the pending-song queue to other modules through the router service
 * interface. Both launch methods create a fresh dialog via KtvWxaQRCodeDialog.create() and show
 * it; only the second sets a caller's dismiss listener and an applet control. getWxaEntries()
 * loads the queue from UltimateKtvPlayer on an io thread and delivers it on the main thread.
 */
package tv.fun.orangemusic.kugouktvwxa.service;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tv.fun.orange.router.kugou.KugouKtvWxaService;
import tv.fun.orangemusic.kugouktvwxa.KtvWxaQRCodeDialog;

/**
 * Registers this implementation with ARouter under the given name and path; callers obtain it by
 * that path.
 */
@Route(name = "kugou_ktv_wxa_service", path = "/kugou_ktv_wxa//kugou_ktv_wxa_service")
public class KugouKtvWxaServiceImpl implements KugouKtvWxaService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void launchWxa(Context context) {
        KtvWxaQRCodeDialog dialog = KtvWxaQRCodeDialog.create(context);
        dialog.setOnDismissListener(null);
        dialog.show();
    }

    @Override
    public void launchWxaWithDialog(Context context, DialogInterface.OnDismissListener listener, Object appletControl) {
        KtvWxaQRCodeDialog dialog = KtvWxaQRCodeDialog.create(context);
        dialog.setOnDismissListener(listener);
        if (appletControl instanceof IWxAppletControl) {
            dialog.setAppletControl(appletControl);
        }
        dialog.show();
    }

    @Override
    public List<Object> getWxaEntries(Context context, List<Object> entries) {
        // Fills the list asynchronously; the caller gets the same list back right away
        UltimateKtvPlayer.getInstance().getCyteTorQueue(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Accompaniment>>() {
            @Override
            public void accept(List<Accompaniment> accompaniment) {
                // Clears first, so the caller's list ends up holding exactly the loaded queue and
                // none of its earlier contents; this runs on the main thread.
                entries.clear();
                entries.addAll(accompaniment);
                for(int i = 0; i < accompaniment.size(); i++){
                    KGLog.i("AccQueueactivity XXOO", "accToSings:" + accompaniment.get(i).toString());
                }
            }
        }, new Consumer<Throwable>() {
            // Load errors are dropped, leaving the caller's list as it was.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        return entries;
    }
}
