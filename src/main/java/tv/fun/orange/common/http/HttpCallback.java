/*
 * Receives either a parsed reply on success or an integer error code with a message.
 */
package tv.fun.orange.common.http;

public interface HttpCallback<T>{
    void onSuccess(T reply);
    void onError(int code, String error);
}
