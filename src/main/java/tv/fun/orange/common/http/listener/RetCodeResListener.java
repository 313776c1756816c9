/*
 * Judges replies by their ResBase return code, and only a non-null reply with code 200 counts as
 * success. For example, a reply with code 404 reaches onError as 404 with its own message, and a
 * null reply reaches onError as -1 with an empty message.
 */
package tv.fun.orange.common.http.listener;

import tv.fun.orange.common.http.HttpStatus;
import tv.fun.orange.common.requests.bean.ResBase;

public abstract class RetCodeResListener<T, R extends ResBase> extends BaseComResListener<T, R> {
    public RetCodeResListener() {
        this(null);
    }

    public RetCodeResListener(ResultListener<T> resultListener) {
        super(resultListener);
    }

    @Override
    protected boolean isSuccess(R data) {
        // 返回状态码不是200，认为失败
        return data != null && HttpStatus.HTTP_OK == data.getRetCode();
    }

    @Override
    protected int getCode(R data) {
        return null != data ?  data.getRetCode() : -1;
    }

    @Override
    protected String getMessage(R data) {
        return null != data ? data.getRetMsg() : "";
    }
}
