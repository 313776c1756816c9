/*
 * Draws one texture onto a quad in an offscreen framebuffer. An orthographic projection chosen by
 * mode sizes the quad, which is then scaled by zoom and by params.scaleX and scaleY. The source is
 * either a Bitmap from setBitmap, which drawContent re-uploads into textureId on each draw, or an
 * existing texture id plus its size from setSource. render clears the framebuffer to transparent
 * black, calls drawContent and returns the framebuffer texture id. initialize must run first, and
 * setParams must run before any draw.
 */
package app.lyrics.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

/**
 * Draws a bitmap or an existing texture on a quad, scaled by the projection mode, zoom and params.
 */
public class ScaleProgram extends ShaderProgram {

  /** Shader program name. */
  public static final String PROGRAM_NAME = "ScaleProgram";

  /** Texture that is drawn. */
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

  /**
   * MODE_FULL stretches the quad over the whole canvas, ignoring aspect; the fit modes keep one
   * axis at ±1 and scale the other by the aspect ratio.
   */
  public static final int MODE_FULL = 0;
  public static final int MODE_FIT_WIDTH = 1;
  public static final int MODE_FIT_HEIGHT = 2;

  public int mode = MODE_FULL;
  public float offset = 0F;
  public float alpha = 0F;
  public float zoom = 1F;

  public int[] textureIds = new int[0];

  public Bitmap bitmap;

  /**
   * Constructs the program.
   *
   * @param vertexShader GLSL source for the vertex shader.
   * @param fragmentShader GLSL source for the fragment shader.
   */
  public ScaleProgram(final String vertexShader, final String fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  @Override
  public void drawContent() {
    useProgram();

    Bitmap bitmap = this.bitmap;

    GLES20.glViewport(0, 0, width, super.height);

    GLES20.glEnable(GLES20.GL_BLEND);

    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

    float canvasWidth = width * 1f;
    float canvasHeight = super.height;
    float canvasRatio = canvasWidth / canvasHeight;

    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    if (bitmap != null) {
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    GLES20.glUniform1i(textureLocation, 3);

    // Without a bitmap the size given in setSource is used.
    int w = bitmap == null ? imageWidth : bitmap.getWidth();
    int h = bitmap == null ? imageHeight : bitmap.getHeight();

    // A zero height, when neither source set one, makes this ratio infinite or NaN.
    float imageRatio = w * 1f / h;

    setAspectProjection(imageRatio, canvasRatio, projectionMatrix);

    float scaleRatio = this.zoom;

    // Uniform zoom on both axes, followed below by the per-axis params scale.
    MatrixUtil.scale(tempMatrix, scaleRatio, scaleRatio, 1f);
    MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);

    GLES20.glUniform1f(alphaLocation, params.alphaValue);
    GLES20.glUniform1f(timeLocation, params.timeValue);

    MatrixUtil.scale(tempMatrix, params.scaleX, params.scaleY, 1f);
    MatrixUtil.multiplyInPlace(projectionMatrix, tempMatrix, mvpMatrix);

    // Overwrites mvpMatrix with projection times view, so only what projectionMatrix holds now
    // reaches the shader.
    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, mvpMatrix, 0);
    GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, texMatrix, 0);
    // Unit 3 is selected again right before the attributes are set, keeping it in step with the
    // sampler uniform.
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

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glDisableVertexAttribArray(positionLocation);
    GLES20.glDisableVertexAttribArray(textureCoordLocation);

    GLES20.glDisable(GLES20.GL_BLEND);
  }

  /**
   * Source size from setSource; drawContent reads these only when bitmap is null.
   */
  public int imageWidth, imageHeight;

  public void setAlpha(float f) {
    this.alpha = f;
  }

  @Override
  public void initialize() {
    textureCoords = MatrixUtil.createTextureCoords();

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
   * Fit example: with a square canvas (1.0) and a 2:1 image, FIT_WIDTH keeps x at ±1 and sets y to
   * ±2, while FIT_HEIGHT keeps y at ±1 and sets x to ±0.5. A mode other than the three constants
   * leaves projectionMatrix as the previous draw left it.
   */
  private void setAspectProjection(final float imageAspect, final float canvasAspect, float[] projectionMatrix) {
    if (mode == MODE_FULL) {
      Matrix.orthoM(projectionMatrix, 0, -1, 1, -1, 1, 3, 7);

      return;
    }

    if (imageAspect > canvasAspect) {

      switch (mode) {
        case MODE_FIT_WIDTH:
          Matrix.orthoM(projectionMatrix, 0, -1, 1, -imageAspect / canvasAspect, imageAspect / canvasAspect, 3, 7);
          break;

        case MODE_FIT_HEIGHT:
          Matrix.orthoM(projectionMatrix, 0, -canvasAspect / imageAspect, canvasAspect / imageAspect, -1, 1, 3, 7);
          break;
      }
    } else {

      switch (mode) {
        case MODE_FIT_WIDTH:
          Matrix.orthoM(projectionMatrix, 0, -1, 1, -imageAspect / canvasAspect, imageAspect / canvasAspect, 3, 7);
          break;

        case MODE_FIT_HEIGHT:
          Matrix.orthoM(projectionMatrix, 0, -canvasAspect / imageAspect, canvasAspect / imageAspect, -1, 1, 3, 7);
          break;
      }
    }
  }

  /**
   * Zoomed image aspect over canvas aspect: zoom 1, a 400×100 bitmap and a 1600×900 canvas give
   * 4/1.78 ≈ 2.25.
   */
  private float computeScaledWidth(Bitmap bitmap) {
    return zoom * bitmap.getWidth() / bitmap.getHeight() / (width * 1f / super.height);
  }

  /**
   * Deletes the earlier textures and uploads the bitmap into a fresh one in textureIds[0];
   * drawContent binds textureId and uploads the bitmap there itself.
   */
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;

    for (int i = 0; i < textureIds.length; i++) GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

    textureIds = new int[1];
    textureIds[0] = GlUtil.createTexture(false);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
  }

  /**
   * Clearing bitmap stops drawContent from uploading over texture id, and w_ and h_ take the place
   * of the bitmap size in the aspect ratio.
   */
  public void setSource(int id, int w_, int h_) {
    bitmap = null;
    imageWidth = w_;
    imageHeight = h_;
    textureId = id;
  }

  @Override
  public int render() {
    useProgram();

    if (offscreen == null) offscreen = new FrameBuffer();

    offscreen.bind(width, super.height);
    // Clearing to fully transparent black first leaves only this frame's blended quad in the
    // returned texture.
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    drawContent();

    offscreen.unbind();

    return offscreen.getTextureId();
  }

  public void setOffset(float offset) {
    this.offset = offset;
  }

  public void setParams(ShaderParams params) {
    this.params = params;
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
  }
}
