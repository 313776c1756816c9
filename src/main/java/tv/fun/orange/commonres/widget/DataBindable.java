/*
 * Contract for objects that clear their state and accept an arbitrary data object.
 */
package tv.fun.orange.commonres.widget;

public interface DataBindable {
    void reset();

    void setData(Object data);
}
