/*
 * Holds a texture id with its pixel size in final fields, so a Frame never changes once built.
 * NONE is one shared instance whose id and size are all zero.
 */
package app.lyrics.gl;

/**
 * A rendered frame: the texture holding it and its size. NONE stands for no frame, as when no
 * GL surface could be made.
 */
public class Frame {
    public static final Frame NONE = new Frame(0, 0, 0);

    public final int textureId;
    public final int width;
    public final int height;

    public Frame(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }
}
