/*
 * Application shell whose constructor passes the Tinker loader the delegate class name, loader
 * class and flags.
 */
package tv.fun.orangemuisc.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

public class OrangeTinkerApplication extends TinkerApplication {
    public OrangeTinkerApplication() {
        super(15, "tv.fun.orangemusic.kugou.KuGouApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
