/*
 * Answers account and network questions for other modules as an ARouter-registered
 * ICommonProvider. It uses DeviceUtil for connectivity, AccountUtils for the account id and
 * GlobalApplication toasts for feedback.
 */
package tv.fun.orange.common.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.account.AccountUtils;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.router.provider.ICommonProvider;

@Route(path = "/common/provider_path_common")
public class CommonProvider implements ICommonProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void setUserType(int resValue) {
        // resValue is used as a string resource id for a toast.
        GlobalApplication.getInstance().showToastRes(resValue);
    }

    @Override
    public boolean isLoggedIn() {
        // Requires both a working network and a non-empty account id, and shows no toast.
        return DeviceUtil.isNetworkAvailable() && !TextUtils.isEmpty(AccountUtils.getAccountId());
    }

    @Override
    public String getAccountId() {
        return AccountUtils.getAccountId();
    }

    @Override
    public boolean isNetworkAvailable() {
        // Network is checked before the account, and only the first failing check shows a toast,
        // so an offline device never sees the not-initialized message.
        if (!DeviceUtil.isNetworkAvailable()) {
            GlobalApplication.getInstance().showToastRes(R.string.toast_invalid_network);
            return false;
        }
        if (TextUtils.isEmpty(AccountUtils.getAccountId())) {
            GlobalApplication.getInstance().showToastRes(R.string.toast_module_not_init);
            return false;
        }
        return true;
    }

    @Override
    public void setAccountId(String accountId) {
        // The given id is only shown as a toast.
        GlobalApplication.getInstance().showToast(accountId);
    }
}
