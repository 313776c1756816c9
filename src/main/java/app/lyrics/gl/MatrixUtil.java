/*
 * Hands out fresh coordinate arrays and thin wrappers over android.opengl.Matrix for the
 * column-major 4x4 matrices the lyric shaders take.
 */
package app.lyrics.gl;

import android.opengl.Matrix;

/**
 * Quad coordinates and 4x4 matrices for the lyric programs. translate and scale overwrite the
 * matrix with a plain translation or scale, ready to be multiplied in.
 */
public class MatrixUtil {

    /**
     * Full-screen quad as a triangle strip.
     */
    public static float[] getVertexCoords() {
        // The order is bottom-left, bottom-right, top-left, top-right, which the strip draws as
        // two triangles.
        return new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    }

    /**
     * Texture coordinates for bitmaps, whose first row is the top of the image.
     */
    public static float[] getTextureCoords() {
        // The v values are flipped against the vertex order: the bottom-left vertex (-1,-1)
        // samples (0,1), the bitmap's last row.
        return new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    }

    /**
     * Texture coordinates for rendered textures, whose first row is the bottom.
     */
    public static float[] createTextureCoords() {
        return new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    }

    public static float[] newIdentityMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static float[] identity() {
        return newIdentityMatrix();
    }

    public static void setIdentity(float[] m) {
        Matrix.setIdentityM(m, 0);
    }

    public static void translate(float[] m, float x, float y, float z) {
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, x, y, z);
    }

    public static void scale(float[] m, float x, float y, float z) {
        Matrix.setIdentityM(m, 0);
        Matrix.scaleM(m, 0, x, y, z);
    }

    /**
     * m = m * rhs. multiplyMM's result must not overlap its inputs, so the product is formed in
     * scratch and copied back.
     */
    public static void multiplyInPlace(float[] m, float[] rhs, float[] scratch) {
        // With column-major matrices the product applies rhs first. If m translates by 1 in x and
        // rhs scales by 2, then x=1 goes to 2 and then to 3. scratch must hold 16 floats and be a
        // different array from m and rhs.
        Matrix.multiplyMM(scratch, 0, m, 0, rhs, 0);
        System.arraycopy(scratch, 0, m, 0, 16);
    }
}
