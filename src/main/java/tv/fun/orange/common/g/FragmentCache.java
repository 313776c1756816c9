/*
 * Process-wide store, reached through one eagerly created instance, that maps fragment keys to
 * background objects and hands them to a BaseFragment via changeBackgroundIn or
 * changeBackgroundOut. Callers fill it entry by entry with putFragmentData or swap the whole map
 * with setFragmentData; applyToFragment and restoreToFragment then look keys up. A second map
 * caches drawables by online picture URL, and a list records requested keys without duplicates.
 */
package tv.fun.orange.common.g;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.fun.orange.common.basefragment.BaseFragment;

public class FragmentCache {
    private static FragmentCache instance = new FragmentCache();
    public static Drawable placeholderDrawables[] = new Drawable[2];
    private HashMap<String, Object> fragmentData = new HashMap<>();
    private List<String> requestedKeys = new ArrayList<>();
    private HashMap<String, Drawable> onLinePicCache = new HashMap<>();



    public void reset() {

    }

    public static FragmentCache getInstance() {
        return instance;
    }

    /**
     * Replaces the map instead of merging, and keeps the caller's map object itself, so later
     * changes the caller makes to it show through here.
     */
    public void setFragmentData(HashMap<String, Object> map) {
        fragmentData = map;
    }

    /**
     * Mirrors applyToFragment but calls changeBackgroundOut; a missing key or a null value leaves
     * the fragment untouched.
     */
    public void restoreToFragment(BaseFragment baseFragment, String fragmentKey) {
        if (fragmentData != null && fragmentData.size() > 0 && fragmentData.containsKey(fragmentKey)) {
            Object drawable = fragmentData.get(fragmentKey);
            if (drawable != null) {
             baseFragment.changeBackgroundOut(drawable);
            }
        }
    }

    public HashMap<String, Drawable> getOnLinePicCache() {
        return onLinePicCache;
    }

    public void putFragmentData(String fragmentKey, Object drawable) {
        // First write wins: an existing key keeps its value, even if that value is null.
        if (fragmentData.containsKey(fragmentKey)) {
            return;
        }
        fragmentData.put(fragmentKey, drawable);
    }

    public void putOnLinePic(String url, Drawable resource) {
        if (onLinePicCache == null) {
            return;
        }
        // As with fragment data, the first drawable stored for a URL is kept and later ones are
        // dropped.
        if (onLinePicCache.containsKey(url)) return;
        onLinePicCache.put(url, resource);
    }

    public void addRequestedKey(String key) {
        if (requestedKeys == null) return;
        // The linear contains check keeps the list free of duplicates at the cost of a scan per
        // insert.
        if (!requestedKeys.contains(key)) {
            requestedKeys.add(key);
        }
    }

    public void applyToFragment(BaseFragment baseFragment, String fragmentKey) {
        if (fragmentData != null && fragmentData.size() > 0 && fragmentData.containsKey(fragmentKey)) {
            Object drawable = fragmentData.get(fragmentKey);
            if (drawable != null) {
                baseFragment.changeBackgroundIn(drawable);
            }
        }
    }
}
