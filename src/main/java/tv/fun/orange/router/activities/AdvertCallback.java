/*
 * Declares a single no-argument completion hook that advert listeners implement.
 */
package tv.fun.orange.router.activities;

public interface AdvertCallback {
    void onComplete();
}
