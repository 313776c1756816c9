/*
 * Renders one bitmap from a list onto a quad in an offscreen framebuffer with alpha blending.
 * setBitmaps or setBitmap fill the list, and setParams must run before any draw because
 * drawContent reads params fields. Each render call binds a framebuffer created on first use, and
 * drawContent then steps to the next bitmap, uploads it into textureId on texture unit 3, builds
 * an aspect-fitting orthographic projection and draws. render then returns the framebuffer's
 * texture id. initialize must run first to create textureId and the view matrix.
 */
package app.lyrics.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws lyrics bitmaps on a textured quad, placed by zoom, offset and vertical position.
 */
public class LyricsTextProgram2 extends ShaderProgram {

  /** Shader program name. */
  public static final String PROGRAM_NAME = "LyricsTextProgram";

  /** Texture the current bitmap is uploaded to. */
  public int textureId;

  /** Color tint uniform locations. */
  public int colorTintLocation;

  public int rTintLocation;
  public int gTintLocation;
  public int bTintLocation;

  public ShaderParams params;

  /** Projection matrix. */
  public float[] projectionMatrix = new float[16];

  /** View matrix. */
  public float[] viewMatrix = new float[16];

  public float[] mvpMatrix = new float[16];

  public float[] tempMatrix = new float[16];

  /** Texture transform. */
  public float[] texMatrix = MatrixUtil.identity();

  public int rotation;

  public float offset = 0F;
  /**
   * Only feeds the vertical shift in drawContent; the shader's alpha uniform is taken from
   * params.alphaValue instead.
   */
  public float alpha = 0F;
  /**
   * Used as the uniform quad scale and inside both shifts; it divides in the vertical shift, so a
   * zero zoom yields infinite values.
   */
  public float zoom = 0.5F;

  /**
   * Index of the bitmap drawn last; a negative value makes drawContent return without drawing
   * anything.
   */
  public int frameIndex = 0;
  public int frameCount = 0;

  public int[] textureIds = new int[0];

  public List<Bitmap> bitmaps = new ArrayList<>();

  /**
   * Constructs the program.
   *
   * @param vertexShader GLSL source for the vertex shader.
   * @param fragmentShader GLSL source for the fragment shader.
   */
  public LyricsTextProgram2(final String vertexShader, final String fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  @Override
  public void drawContent() {
    useProgram();
    // Local copy so the null check, the size check and get all see the same list reference.
    List<Bitmap> bitmaps = this.bitmaps;

    if (bitmaps == null || bitmaps.isEmpty()) return;

    int index = frameIndex;

    if (index < 0) return;

    // Advance to the next bitmap, wrapping around at the end.
    if ((frameIndex = index + 1) >= bitmaps.size()) frameIndex = 0;

    // The index is advanced before reading: with three bitmaps and frameIndex 2 it wraps to 0, and
    // from the initial 0 the first bitmap shown is at position 1 unless the list holds one entry.
    Bitmap bitmap = bitmaps.get(frameIndex);

    if (bitmap == null) {
      return;
    }

    // The viewport covers the full target size, the same size render binds the framebuffer with.
    GLES20.glViewport(0, 0, width, super.height);

    GLES20.glEnable(GLES20.GL_BLEND);

    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

    float canvasWidth = width * 1f;
    float canvasHeight = super.height;

    float canvasRatio = canvasWidth / canvasHeight;

    // Unit 3 matches the value later given to textureLocation, so the bind and the uniform must
    // change together.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    if (bitmap != null) {
      // The bitmap is re-uploaded into textureId on every draw, so the sampled texture always
      // holds the current frame.
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    float imageRatio = w * 1f / h;

    GLES20.glUniform1i(textureLocation, 3);

    // The projection depends on the current bitmap's aspect, so it is rebuilt on each frame.
    setAspectProjection(imageRatio, canvasRatio, projectionMatrix);

    float scaleRatio = zoom;
    MatrixUtil.setIdentity(tempMatrix);

    // Horizontal shift: with canvas ratio 1.78, image ratio 4, offset 0.5 and zoom 0.5 this gives
    // 0.444·0 − 0.5 = −0.5.
    MatrixUtil.translate(
        tempMatrix, (canvasRatio / imageRatio) * (offset * 2f - 1f) - scaleRatio, 0f, 0f);
    MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);
    MatrixUtil.setIdentity(tempMatrix);
    MatrixUtil.scale(tempMatrix, scaleRatio, scaleRatio, 1f);
    MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);

    float shiftY = alpha * 2f;

    // Worked case: zoom 0.5 and alpha 0.25 give shiftY 0.5, then (0.5/0.5) + (1 − 0.5/0.5) = 1,
    // plus params.verticalShift.
    shiftY = ((1f - scaleRatio) / scaleRatio) + (1f - (shiftY / scaleRatio));
    shiftY = shiftY + params.verticalShift;

    MatrixUtil.translate(tempMatrix, 0f, shiftY, 0f);

    MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);

    GLES20.glUniform1f(alphaLocation, params.alphaValue);
    GLES20.glUniform1f(timeLocation, params.timeValue);

    // Overwrites mvpMatrix with projection times view, so the vertex matrix holds whatever
    // projectionMatrix contains at this point.
    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, mvpMatrix, 0);
    GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, texMatrix, 0);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glUniform1i(textureLocation, 3);
    GLES20.glEnableVertexAttribArray(positionLocation);
    GLES20.glEnableVertexAttribArray(textureCoordLocation);
    GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glVertexAttribPointer(
        textureCoordLocation,
        2,
        GLES20.GL_FLOAT,
        false,
        0,
        textureBuffer);

    // Draw the quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Clean up...
    GLES20.glDisableVertexAttribArray(positionLocation);
    GLES20.glDisableVertexAttribArray(textureCoordLocation);
    GLES20.glDisable(GLES20.GL_BLEND);
  }

  public void setAlpha(float f) {
    alpha = f;
  }

  @Override
  public void initialize() {
    super.initialize();

    textureId = GlUtil.createTexture(false);

    // Retrieve uniform locations from the shader program.
    colorTintLocation = GLES20.glGetUniformLocation(super.programId, "colorTint");
    rTintLocation = GLES20.glGetUniformLocation(super.programId, "rTint");
    gTintLocation = GLES20.glGetUniformLocation(super.programId, "gTint");
    bTintLocation = GLES20.glGetUniformLocation(super.programId, "bTint");

    // Standard view matrix
    Matrix.setLookAtM(viewMatrix, 0, // Output
        0, 0, 5, // Eye position
        0, 0, 0, // Look at
        0, 1, 0); // Up
  }

  /**
   * Wide images narrow the x range: with a 16:9 canvas (1.78) and a 4:1 image, x spans ±0.444,
   * while a square image gives ±1.78. y stays ±1, and near 3 to far 7 bracket z = 0 seen from the
   * eye at z = 5.
   */
  private void setAspectProjection(final float imageAspect, final float canvasAspect, float[] projectionMatrix) {
    if (imageAspect > canvasAspect) {
      float adjAspect = canvasAspect / imageAspect;
      Matrix.orthoM(projectionMatrix, 0, -adjAspect, adjAspect, -1, 1, 3, 7);
    } else {
      Matrix.orthoM(projectionMatrix, 0, -canvasAspect / imageAspect, canvasAspect / imageAspect, -1, 1, 3, 7);
    }
  }

  /**
   * Leaves only this bitmap in the list, so drawContent shows it on every frame as long as
   * frameIndex is not negative.
   */
  public void setBitmap(Bitmap bitmap) {

    bitmaps.clear();
    bitmaps.add(bitmap);
  }

  @Override
  public int render() {
    useProgram();

    // Created on the first render and reused; bind takes the current width and height each time.
    if (offscreen == null) offscreen = new FrameBuffer();

    offscreen.bind(width, super.height);

    drawContent();

    offscreen.unbind();

    return offscreen.getTextureId();
  }

  /**
   * Zoomed image aspect over canvas aspect: zoom 0.5, a 400×100 bitmap and a 1600×900 canvas give
   * 0.5·4/1.78 ≈ 1.125.
   */
  private float computeScaledWidth(Bitmap bitmap) {
    return zoom * bitmap.getWidth() / bitmap.getHeight() / (width * 1f / super.height);
  }

  /**
   * Replaces the list and creates one texture per bitmap on unit 3, uploading only non-null
   * entries; as it issues GL calls, the program's GL context must be current.
   */
  public void setBitmaps(List<Bitmap> bitmaps) {
    this.bitmaps.clear();
    this.bitmaps.addAll(bitmaps);

    for (int i = 0; i < textureIds.length; i++) GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

    textureIds = new int[bitmaps.size()];

    for (int i = 0; i < bitmaps.size(); i++) {
      textureIds[i] = GlUtil.createTexture(false);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);

      if (bitmaps.get(i) != null) GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmaps.get(i), 0);
    }
  }

  public void setParams(ShaderParams params) {
    this.params = params;
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
  }

  public void setOffset(float offset) {
    this.offset = offset;
  }
}
