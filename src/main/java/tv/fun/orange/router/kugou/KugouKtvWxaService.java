/*
 * ARouter provider contract with three operations: launch the Wxa target from a Context, launch it
 * with a dialog and dismiss listener, and build a list of entries from a given list.
 */
package tv.fun.orange.router.kugou;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface KugouKtvWxaService extends IProvider {
    void launchWxa(Context context);
    List<Object> getWxaEntries(Context context, List<Object> entries);
    void launchWxaWithDialog(Context context, DialogInterface.OnDismissListener listener, Object extra);
}
