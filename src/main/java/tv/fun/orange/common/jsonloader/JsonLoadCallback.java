/*
 * Receives the result of one background JSON download: the body, or a failure.
 */
package tv.fun.orange.common.jsonloader;

/**
 * 该接口功能用于json文件的异步下载
 */
public interface JsonLoadCallback {
    public void onSuccess(String url, String content);

    public void onFailure(String url);

}
