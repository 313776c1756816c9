package app.callback;

/**
 * 播放器指令接口。
 */
public interface PlayerCommands {

    /**
     * 初始化播放
     * @param hash 歌曲HASH
     */
    void prepare(String hash);
    /**
     * 初始化播放指定的歌曲
     * @param hash 歌曲HASH
     * @param filePath 本地播放路径
     */
    void prepareWithQuality(String hash, int quality, String filePath);

    /**
     * 暂停播放
     * @param hash 当前播放的歌曲hash
     */
    void pause(String hash);

    /**
     * 恢复播放
     * @param hash 当前播放的歌曲hash
     */
    void resume(String hash);

    /**
     * 停止播放
     * @param hash 当前播放的歌曲hash
     */
    void stop(String hash);

    /**
     * 调整进度
     * @param hash 当前播放的歌曲hash
     */
    void seek(String hash);

    /**
     * 下一首
     * @param hash 当前播放的歌曲hash
     */
    void next(String hash);

    /**
     * 上一首
     * @param hash 当前播放的歌曲hash
     */
    void previous(String hash);

}
