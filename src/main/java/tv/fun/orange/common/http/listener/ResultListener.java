/*
 * Gets the caller-facing result, or an error code with its message.
 */
package tv.fun.orange.common.http.listener;

public interface ResultListener<T> {
    void onSuccess(T data);
    void onError(int code, String msg);
}
