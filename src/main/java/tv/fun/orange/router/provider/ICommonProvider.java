/*
 * ARouter provider contract for shared account and network state: user type, account id, login
 * check and connectivity check.
 */
package tv.fun.orange.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICommonProvider extends IProvider {
    void setUserType(int userType);
    void setAccountId(String accountId);
    boolean isLoggedIn();
    boolean isNetworkAvailable();
    String getAccountId();
}
