/*
 * Uploads a list of bitmaps as GL textures and draws one of them per frame on a quad through an
 * orthographic projection. The per-frame state (value, highlightIndex, alpha, offset, zoom,
 * params) is set through setters and read only in drawContent. setBitmaps must run on the GL
 * thread before drawing, and drawContent needs width and height to be non-zero. The index chosen
 * by getDrawIndex selects both the bitmap, for its aspect ratio, and the texture, so the two lists
 * must stay the same length.
 */
package app.lyrics.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bitmap of its list on a quad: the highlighted one when set, else the one at value.
 * Zoom scales it, offset (0..1) moves it across the view, alpha and params fade it.
 */
public class BasicShader extends ShaderProgram {

    /**
     * params must not be null, since drawContent reads it every frame; the matrices are reused
     * each frame, with tempMatrix as scratch.
     */
    public ShaderParams params = new ShaderParams();
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] tempMatrix = new float[16];
    public float[] texMatrix = MatrixUtil.identity();

    /**
     * value 0 draws the first bitmap; highlightIndex -1 means no highlight.
     */
    public int value = 0;
    public int highlightIndex = -1;
    public float alpha = 1f;
    public float offset = 0.5f;
    public float zoom = 1f;

    public int[] textureIds = new int[0];
    public List<Bitmap> bitmaps = new ArrayList<>();

    public BasicShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Eye at z=5 looking at the origin with +Y up; with the ortho near 3 and far 7, the z=0
        // plane sits mid-depth.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 5, 0, 0, 0, 0, 1, 0);
    }

    private int getDrawIndex() {
        int index = highlightIndex >= 0 ? highlightIndex : value;
        // Out-of-range indices become -1: with three textures, value 5 draws nothing rather than
        // throwing.
        return index >= 0 && index < textureIds.length ? index : -1;
    }

    @Override
    public void drawContent() {
        int index = getDrawIndex();
        // The zero-size check also keeps canvasRatio from dividing by a zero height; null slots
        // have a texture but no image.
        if (index < 0 || bitmaps.get(index) == null || width == 0 || height == 0) {
            return;
        }
        useProgram();
        Bitmap bitmap = bitmaps.get(index);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The bound unit and the sampler uniform must both be 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[index]);
        GLES20.glUniform1i(textureLocation, 3);

        // The quad keeps the bitmap's aspect inside the view's.
        float canvasRatio = width * 1f / height;
        float imageRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
        // Example: a 1920x1080 view (1.778) and a 1000x500 bitmap (2.0) give halfWidth 0.889, so
        // the horizontal box spans -0.889 to 0.889.
        float halfWidth = canvasRatio / imageRatio;
        Matrix.orthoM(projectionMatrix, 0, -halfWidth, halfWidth, -1, 1, 3, 7);
        // offset 0 shifts by -halfWidth, 0.5 centres, 1 shifts by +halfWidth; offset 0.25 with
        // halfWidth 0.889 shifts by -0.444.
        MatrixUtil.translate(tempMatrix, halfWidth * (offset * 2f - 1f), params.verticalShift, 0f);
        MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);
        MatrixUtil.scale(tempMatrix, zoom * params.scaleX, zoom * params.scaleY, 1f);
        MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);
        // multiplyMM overwrites mvpMatrix with projection times view, so the translate and scale
        // reach the shader only through projectionMatrix.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // Example: alpha 0.5 and params.alphaValue 0.8 give 0.4.
        GLES20.glUniform1f(alphaLocation, alpha * params.alphaValue);
        GLES20.glUniform1f(timeLocation, params.timeValue);
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, texMatrix, 0);

        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        // Blending is switched off again so later draws do not inherit it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Uploads the bitmaps, replacing the previous textures. The GL context must be current.
     */
    public void setBitmaps(List<Bitmap> list) {
        // Old textures are deleted before the new ones are made, so calling this again does not
        // leave them behind.
        if (textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        }
        bitmaps.clear();
        if (list != null) {
            bitmaps.addAll(list);
        }
        // Every slot gets a texture, null bitmaps included, so texture i stays paired with bitmap
        // i.
        textureIds = new int[bitmaps.size()];
        for (int i = 0; i < bitmaps.size(); i++) {
            textureIds[i] = GlUtil.createTexture(false);
            if (bitmaps.get(i) != null) {
                // texImage2D fills the texture currently bound to GL_TEXTURE_2D, so it must follow
                // createTexture for the same slot.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmaps.get(i), 0);
            }
        }
    }

    public void setParams(ShaderParams params) {
        this.params = params;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
