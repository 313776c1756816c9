/*
 * Pairs a mode code with a name and a resource id, which the two-argument constructor sets to 0.
 */
package tv.fun.orangemusic.kugouplay.entity;

public class PlayMode {

    int mode;
    int resId;
    String name;

    public PlayMode(int mode, String name) {
        this(mode, name, 0);
    }

    public PlayMode(int mode, String name, int resId) {
        this.mode = mode;
        this.name = name;
        this.resId = resId;
    }
}
