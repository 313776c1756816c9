/*
 * Keeps one offscreen render target. bind creates a colour texture and a framebuffer on first use
 * or when the requested size differs, then binds it and sets the viewport, so drawing lands in the
 * texture until unbind restores the default framebuffer. getTextureId exposes that texture for
 * later sampling, and release deletes both objects and clears created so the next bind rebuilds
 * them.
 */
package app.lyrics.gl;

import android.opengl.GLES20;

/**
 * An offscreen framebuffer with one colour texture, remade when the size changes.
 */
public class FrameBuffer {
    public int[] frameBuffers = new int[1];
    public int[] textures = new int[1];
    public int width;
    public int height;
    public boolean created;

    public void bind(int width, int height) {
        // Binding at 1280x720 and then at 1920x1080 deletes the old pair and makes a new one;
        // repeated binds at one size reuse it.
        if (!created || width != this.width || height != this.height) {
            release();
            create(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        // The viewport is reset on every bind because the default target may have left a different
        // one.
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTextureId() {
        return textures[0];
    }

    private void create(int width, int height) {
        this.width = width;
        this.height = height;
        textures[0] = GlUtil.createTexture(false);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textures[0], 0);
        // create leaves the default framebuffer bound; bind rebinds the new one right after.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        created = true;
    }

    public void release() {
        // The created flag makes a second release, or one before any bind, do nothing.
        if (created) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            GLES20.glDeleteTextures(1, textures, 0);
            created = false;
        }
    }
}
