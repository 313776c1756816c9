package tv.fun.orangemusic.kugouplay.panels;

import java.util.List;

import tv.fun.orangemusic.kugouplay.entity.BasePlayData;

/**
 * Callbacks sent to each panel. In onPlayListUpdate, pos is the insert index for UPDATE_TYPE_INSERT.
 * SongListPanel does not use it for the other types.
 */
public interface PanelListener {
    void setPlayData(BasePlayData playData);

    void onReset();


    void onProgress(int curPlayPosition);

    void onProgressChanged(int curPlayPosition, int duration);


    void onPanelStateChanged(PanelType panelName, boolean visible);

    /**
     * 替换整个列表
     */
    static final int UPDATE_TYPE_REPLACE = 0x01;

    /**
     * 在指定位置插入
     */
    static final int UPDATE_TYPE_INSERT = 0x02;

    /**
     * 追加到列表末尾
     */
    static final int UPDATE_TYPE_APPEND = 0x03;

    <D> void onPlayListUpdate(List<D> songs, int updateType, int pos);

    void onScreenChange(boolean isFullScreen);
    void onPlayerViewScreenChange(boolean isFullScreen, int width, int height);

    /**
     * MV支持的画质
     * @param qualities
     */
    void onMvSupportQualities(List<Integer> qualities);


    void onLoadStart();

    void onPlayEnd();

    void onPrepared();

    void onPlayModeChanged(int playMode);

    void onPlayerStateChanged(int state);

    /**
     * 播放暂停
     */
    void onPause();

    void onPlay();
}
