package lyric.engine.core.common;

/**
 * Shared lyric view defaults.
 */
public class FocusScaleHelper {
    /**
     * Shown while a view has no lyric.
     */
    public static String defaultMessage = "暂无歌词";
}
