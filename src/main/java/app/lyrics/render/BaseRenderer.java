package app.lyrics.render;

/**
 * Width and height stay zero until setSize is called; subclasses read them directly.
 */
public abstract class BaseRenderer {
    public boolean enabled;
    public int height;
    public int width;

    public abstract void prepare();

    public abstract void release();

    public abstract void update(long startTime, long currentTime);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
