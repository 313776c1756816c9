package tv.fun.orangemusic.kugouplay.panels;

import java.util.List;

/**
 * PanelListener 回调的空实现
 */
public final class PanelNotifier {
    public static void notifyScreenChange(PanelListener l, boolean isFullScreen){

    }

    public static void notifyPlayerViewScreenChange(PanelListener l, boolean isFullScreen, int width, int height){

    }

    public static void notifyProgressChanged(PanelListener l, int progress, int duration){

    }

    /**
     * qualities is a raw List, unlike PanelListener.onMvSupportQualities, which takes List<Integer>.
     */
    public static void notifyMvSupportQualities(PanelListener l, List qualities){

    }
}
