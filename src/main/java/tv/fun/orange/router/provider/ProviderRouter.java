/*
 * Looks up the three module providers by their ARouter paths. The main and activities lookups fall
 * back to a new no-op default whenever ARouter returns null, so each such call creates a fresh
 * instance. The common lookup has no fallback and can return null.
 */
package tv.fun.orange.router.provider;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProviderRouter {
    public static final String MAIN_PATH = "/main/provider_path_main";
    public static final String ACT_MANAGER_PATH = "/activities/provider_path_act_manager";
    public static final String COMMON_PATH = "/common/provider_path_common";

    public static IMainProvider getMainProvider() {
        IMainProvider provider = (IMainProvider) ARouter.getInstance().build(MAIN_PATH).navigation();
        if (provider == null) {
            return new DefaultMainProvider();
        }
        return provider;
    }

    /**
     * Callers must null-check the result, since nothing replaces a missing provider here.
     */
    public static ICommonProvider getCommonProvider() {
        return (ICommonProvider) ARouter.getInstance().build(COMMON_PATH).navigation();
    }

    public static IActivitiesProvider getActManagerProvider() {
        IActivitiesProvider provider = (IActivitiesProvider) ARouter.getInstance().build(ACT_MANAGER_PATH).navigation();
        if (provider == null) {
            return new DefaultActivitiesProvider();
        }
        return provider;
    }
}
