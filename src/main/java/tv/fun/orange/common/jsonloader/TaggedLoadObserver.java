/*
 * Observer that keeps only the outcome: any final state sets loadSuccess to whether it is SUCCESS,
 * then posts onLoadFinished, empty here, through GlobalApplication.postMainImmediate.
 * onContentReceived returns false, so under JsonLoader a multi-URL load stops after the first body
 * and ends as INTERRUPT, leaving loadSuccess false unless overridden.
 */
package tv.fun.orange.common.jsonloader;

import android.util.Log;

import tv.fun.orange.common.GlobalApplication;

public class TaggedLoadObserver implements JsonLoadObserver {
    private String[] tagAndMsg;
    public volatile boolean loadSuccess;

    /**
     * Index 0 is the log tag and index 1 the message; missing entries read as empty strings.
     */
    public TaggedLoadObserver(String... tagAndMsg) {
        this.tagAndMsg = tagAndMsg;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public String getMsg() {
        if (tagAndMsg == null || tagAndMsg.length <= 1) {
            return "";
        }
        return tagAndMsg[1];
    }

    public String getTag() {
        if (tagAndMsg == null || tagAndMsg.length <= 0) {
            return "";
        }
        return tagAndMsg[0];
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    @Override
    public void onLoadStart() {
        
    }

    @Override
    public void onUrlFailed(String url) {
        Log.e(getTag(), "==OnLoadStart==" + getMsg());
    }

    @Override
    public void onLoadStateChanged(StateCode state) {
        loadSuccess = state == JsonLoadObserver.StateCode.SUCCESS;
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                onLoadFinished();
            }
        });
    }

    @Override
    public boolean onContentReceived(String url, String content) {
        return false;
    }

    public void onLoadFinished() {
        
    }

}
