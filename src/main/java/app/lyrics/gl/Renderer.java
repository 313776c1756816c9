/*
 * Declares a renderer's contract: lifecycle calls, resizing, time and frame-position queries,
 * state checked by isCompatible, and applyFilter mapping one Frame to another.
 */
package app.lyrics.gl;

public interface Renderer {

    void prepare();

    boolean isCompatible(Object state);

    boolean resize(int width, int height);

    void start();

    void stop();

    void release();

    void pause();

    void setTime(long timeUs);

    Object getState();

    Frame applyFilter(Frame inputFrame);

    int getFrameCount();

    int getPosition();

    int getDuration();

    int getCurrentFrame();
}
