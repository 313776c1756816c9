package tv.fun.orange.commonres.anim.pool;

/**
 * Hands out animators for reuse.
 */
public interface AnimatorFactory<T> {

    /**
     * An animator that is not running, ready for a new target.
     */
    T obtain();

    /**
     * Cancels and drops every animator handed out.
     */
    void clear();
}
