/*
 * Observer of a multi-URL JSON load, told when it starts, when a URL fails, of each body received,
 * and of the final state.
 */
package tv.fun.orange.common.jsonloader;

public interface JsonLoadObserver {

    enum StateCode {
        SUCCESS,
        INTERRUPT,
        CANCELED,
        NO_NETWORK,
        INVALID_PARAMS,
        NETWROK_EXCEPTION,
        INVALID_JSON
    }

    void onLoadStart();

    void onUrlFailed(String url);

    void onLoadStateChanged(StateCode stateCode);

    boolean onContentReceived(String url, String content);   //返回true为继续读取下个页面，返回false为不再读取其它页面直接结束
}
