/*
 * Contract for a player view: panel control inherited from PlayerController, lifecycle calls
 * (init, destroy, release), window-mode, state and player-type constants, and the container that
 * hosts panels.
 */
package tv.fun.orangemusic.kugouplay.player;

import android.view.ViewGroup;

import tv.fun.orangemusic.kugouplay.panels.PlayerController;

public interface PlayerContract extends PlayerController {
    int WINDOW_MODE_LANDSCAPE = 1;
    int WINDOW_MODE_FULL = 2;
    int WINDOW_MODE_PORTRAIT = 3;

    int getPlayerType();
    void init();
    void destroy();
    void release();

    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;

    int getWindowMode();

    ViewGroup getViewContainer();

    void setState(int state);

    int PLAYER_TYPE_MUSIC = 1;

    int PLAYER_TYPE_MV = 2;
}
