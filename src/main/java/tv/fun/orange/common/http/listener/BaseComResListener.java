/*
 * Turns a raw HttpCallback into a two-stage result pipeline for a subclass. The subclass judges
 * each parsed reply, prepares it on the calling thread, finishes it on the main thread and reports
 * a result of its own type to an optional ResultListener. Replies judged as failures and transport
 * errors both end in onError. That method runs onBeforeError at once, then onFailed and the
 * listener on the main thread. Every listener notification is posted through
 * GlobalApplication.postToMain.
 */
package tv.fun.orange.common.http.listener;

import android.text.TextUtils;
import android.util.Log;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.http.HttpCallback;

/**
 * 针对需要数据处理过程，过程的步骤：
 * 1、onSuccess处理返回回来的数据
 * 2、通过isSuccess判断是否成功，如果不成功，交给外部处理（onError --ResultListener）
 * 3、如果成功，交给onDataPrepared和onDataReady处理，由子类通过notifySuccess通知外部（onSuccess --ResultListener）
 */
public abstract class BaseComResListener<T, R> implements HttpCallback<R> {

    private final String tag = "BaseComResListener";
    /**
     * Holds the last reply given to onSuccess; it is stored before the success check, so it is
     * kept even when the reply is judged a failure.
     */
    protected R data;
    protected ResultListener<T> listener;

    public BaseComResListener() {
        this(null);
    }

    public BaseComResListener(ResultListener<T> resultListener) {
        this.listener = resultListener;
    }

    protected abstract boolean isSuccess(final R data);
    protected abstract int getCode(R data);
    protected abstract String getMessage(R data);

    protected void onDataPrepared(R data) {

    }

    protected void onDataReady(final R data) {

    }

    @Override
    public void onSuccess(final R data) {
        this.data = data;
        // onDataPrepared runs synchronously on the calling thread before onDataReady is queued for
        // the main thread, so preparation always finishes first.
        if (isSuccess(data)) {
            onDataPrepared(data);

            GlobalApplication.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    onDataReady(data);
                }
            });
        } else {
            // A reply that arrived but fails isSuccess takes the same path as a transport error,
            // using the subclass's code and message.
            onError(getCode(data), getMessage(data));
        }
    }

    /**
     * 数据成功，参数自定
     * */
    protected void notifySuccess(final T params) {
        // 没有回调接口，直接返回
        if (listener == null) return ;

        GlobalApplication.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // Checked again because the protected field can change before the posted task
                // runs.
                if (listener != null) listener.onSuccess(params);
            }
        });
    }

    /**
     * 报错回调
     * */
    protected void onBeforeError(int code, String msg) {

    }

    protected void onFailed(int code, String msg) {
    }

    /**
     * 接口请求失败，通知前台
     * */
    protected void notifyError(final int code, String msg) {
        if (listener == null) return ;

        GlobalApplication.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(code, msg);
            }
        });
    }

    @Override
    public void onError(final int code, String msg) {

        // Null and empty messages both become "", so listeners never receive null from this path.
        msg = TextUtils.isEmpty(msg)? "" : msg;

        Log.d(tag, "errCode=" + code + " errMsg=" + msg);

        onBeforeError(code, msg);

        // msg was reassigned above, so it needs a final copy before the anonymous Runnable can
        // capture it.
        final String errorMsg = msg;

        GlobalApplication.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                onFailed(code, errorMsg);

                if (listener != null) listener.onError(code, errorMsg);
            }
        });
    }
}
