/*
 * Keeps one shared registry of accompaniment list loaders, keyed by the list code built from type
 * and id, and records which loader is currently playing. loaderForDataFrom turns a numeric origin
 * code into a type and hands off to getLoader, which returns a cached loader or creates,
 * initialises and caches a new one. The cache is a plain HashMap with no locking; only the
 * singleton creation is synchronised.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AccListManager {
    public static final String TYPE_CODE_01 = "01";
    public static final String TYPE_CODE_02 = "02";
    public static final String TYPE_CODE_03 = "03";
    private final static String TAG = "AccListManager";
    private static AccListManager instance;

    private AccListLoader loaderInPlaying;//正在播放的LOADER
    private Map<String, AccListLoader> loaderCache = new HashMap<>();// <listCode,loader>

    private AccListManager() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check keeps two
     * threads that both saw null from creating two managers.
     */
    public static AccListManager getInstance() {
        if (instance == null) {
            synchronized (AccListManager.class) {
                if (instance == null)
                    instance = new AccListManager();
            }
        }
        return instance;
    }

    /**
     * Only codes 117 to 120 map to a list type. Any other code leaves NULL, which getLoader
     * rejects with IllegalArgumentException. The collected and recent types cannot be reached from
     * here.
     */
    public AccListLoader loaderForDataFrom(int dataFrom, String id, int pageSize, String groupCode) {
        Log.d(TAG, "==getAccListLoaderByDataFrom==dataFrom:" + dataFrom + " ,id:" + id);
        AccListType type = AccListType.NULL;
        // dataFrom codes of the list origin
        switch (dataFrom) {
            case 117:
                type = AccListType.CATEGORY_ACC_LIST;
                break;
            case 118:
                type = AccListType.SINGER_ACC_LIST;
                break;
            case 119:
                type = AccListType.GROUP_ACC_LIST;
                break;
            case 120:
                type = AccListType.THEME_ACC_LIST;
                break;
            default:
                break;
        }
        return getLoader(type, id, pageSize, groupCode);
    }

    public AccListLoader getLoaderInPlaying() {
        return loaderInPlaying;
    }

    public void setLoaderInPlaying(AccListLoader newLoader) {
        if (newLoader == null) {
            throw new IllegalArgumentException("setLoaderInPlaying loader is null!!!");
        }
        // Loaders are compared by list code, not identity, so a different instance for the same
        // list leaves the current one in place.
        if (loaderInPlaying == null || !newLoader.getListCode().equals(loaderInPlaying.getListCode())) {
            //只有两个不一样才重新赋值
            loaderInPlaying = newLoader;
            Log.d(TAG,"setLoaderInPlaying switch loader:"+loaderInPlaying);
        }
    }

    public AccListLoader getLoader(AccListType type, String id, int pageSize, String groupCode) {
        // An empty or null id becomes the current time in milliseconds, so each such call gets its
        // own list code and a new cached loader.
        if (TextUtils.isEmpty(id)) {
            id = String.valueOf(System.currentTimeMillis());
        }
        String listCode = AccListCodes.buildListCode(type, id);
        AccListLoader loader = loaderCache.get(listCode);
        Log.d(TAG, "==getAccListLoader==type:" + type);
        // On a cache hit the stored loader is returned as is and init is not run again, so a
        // different pageSize on a later call has no effect.
        if (loader == null) {
            switch (type) {
                case CATEGORY_ACC_LIST:
                    loader = new CategoryAccListLoader(id);
                    break;
                case GROUP_ACC_LIST:
                    loader = new GroupAccListLoader(id, groupCode);
                    break;
                case THEME_ACC_LIST:
                    loader = new ThemeAccListLoader(id);
                    break;
                case SINGER_ACC_LIST:
                    loader = new SingerAccListLoader(id);
                    break;
                case COLLECTED_ACC_LIST:
                    loader = new CollectedAccListLoader(id);
                    break;
                case RECENT_ACC_LIST:
                    loader = new RecentAccListLoader(id);
                    break;
                default:
                    break;
            }
            if (loader == null) {
                throw new IllegalArgumentException("get acc list loader, invalid type!");
            } else {
                // init runs before caching so the loader has a pager before anyone calls getList
                // or loadMore.
                loader.init(pageSize);
                loaderCache.put(listCode, loader);
            }
        }
        return loader;
    }

    /**
     * Only the cache entry goes; loaderInPlaying keeps its reference, and a later getLoader with
     * this code builds a fresh loader.
     */
    public void removeLoader(String listCode) {
        if (loaderCache != null && loaderCache.containsKey(listCode)) {
            AccListLoader loader = loaderCache.remove(listCode);
        }
    }
}
