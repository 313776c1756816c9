/*
 * Installed as RouteNavigator.loginWrapService, this service is what the home screens ask for
 * login state.
 */
package tv.fun.orangemusic.kugouhome;

import tv.fun.orange.router.kugou.NoVipLoginService;

/** Login service of a user without VIP, logged out unless a test says otherwise; counts logout calls. */
class LoggedOutService extends NoVipLoginService {
    int logouts;

    @Override public void logout() { logouts++; }
}
