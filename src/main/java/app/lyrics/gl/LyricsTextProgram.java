/*
 * Draws two rows of lyric glyphs with OpenGL ES 2.0, each glyph a separate bitmap uploaded as its
 * own texture and drawn as a textured quad. setBitmaps uploads the row-0 and row-1 bitmaps and
 * resets row-1 glyph state, and setLyrics supplies the row-0 LyricGlyph list. drawContent (called
 * directly, through setTextArea, or inside render's offscreen framebuffer) calls drawLines once
 * per row. drawLines places each glyph left to right from the zoom, alpha, alignment and offset
 * fields and from per-glyph scale, offset, tint, alpha and time, and fills lineOffsets while
 * drawing row 0; drawContent hands those offsets to the listener. Drawing relies on initialize and
 * setViewport having run on the thread that owns the GL context.
 */
package app.lyrics.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

public class LyricsTextProgram extends ShaderProgram {
    public static final String TAG2 = "LyricsTextProgram";
    /**
     * Sum of measureBitmap over the row being drawn, recomputed by each drawLines call, so after
     * drawContent it holds the value for the last row that got past the early returns.
     */
    public float totalWidth;//所有文字位图的绘制宽度之和

    /**
     * Adds 2*horizontalOffset to the clip-space x of every glyph in both rows, and is also added
     * into lineOffsets[0].
     */
    public float horizontalOffset = 0;//水平偏移
    /**
     * Subtracted twice from the clip-space y of every glyph, so 0.1 moves both rows down by 0.2.
     */
    public float verticalOffset = 0;//竖直偏移

    //左对齐
    public final static int ALIGN_LEFT = 0;
    //居中对齐
    public final static int ALIGN_CENTER = 1;
    //右对齐
    public final static int ALIGN_RIGHT = 2;
    //对齐样式
    public int alignment = ALIGN_CENTER;

    public int colorTintLocation;
    public int rTintLocation;
    public int gTintLocation;
    public int bTintLocation;
    public int colorCutPointLocation;

    public int contentWidth;
    /**
     * Base scale of every quad; the top row's clip-space y works out to 1 - zoom -
     * 2*verticalOffset, so 0.5 puts row 0's centre at y 0.5.
     */
    public volatile float zoom = 0.5f;//缩放等级
    /**
     * Multiplies zoom into the draw scale zoom*alpha, shrinking glyphs and row spacing, but
     * cancels out of the top row's y; the shader's per-glyph alpha comes from LyricGlyph instead.
     */
    public volatile float alpha = 1.0f;
    public float textScale = 1.0f;
    /**
     * Extra gap between rows: row 1 sits 2*(outlineWidth + zoom*alpha) below row 0 in clip space,
     * e.g. 2*(0.02+0.5)=1.04.
     */
    public float outlineWidth = 0.02f;
    public int areaWidth;
    public int areaHeight;

    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] modelMatrix = new float[16];
    public float[] modelViewMatrix = new float[16];
    /**
     * Sent unchanged for every glyph.
     */
    public float[] textureMatrix = MatrixUtil.newIdentityMatrix();
    public String[] lines;//歌词
    public OnTextLayoutListener listener;
    //每句歌词多个文字的位置数组
    public float[] lineOffsets;
    /**
     * Parallel by index to lineBitmaps; replaced, with the old ids deleted, on each setBitmaps.
     */
    public int[] lineTextureIds = new int[]{};
    public int[] lyricTextureIds = new int[]{};
    //每句歌词由若干单个文字组成
    public List<Bitmap> lineBitmaps = new ArrayList<>();
    public List<Bitmap> lyricBitmaps = new ArrayList<>();

    /**
     * Row-0 per-glyph parameters from setLyrics; must have the same count as lineBitmaps or
     * drawLines skips the row.
     */
    public final List<LyricGlyph> lineGlyphs = new ArrayList<>();
    /**
     * Row-1 parameters, reset by setBitmaps to one default LyricGlyph per lyric bitmap.
     */
    public final List<LyricGlyph> lyricGlyphs = new ArrayList<>();

    /**
     * Set by setBitmaps and cleared at the end of drawContent, so the listener sees true only on
     * the first draw after new bitmaps.
     */
    public boolean needsRedraw = false;

    /**
     * Called between drawing row 0 and row 1, receiving the lineOffsets array itself that
     * drawLines just filled.
     */
    public interface OnTextLayoutListener {
        void onTextLayout(
                int areaWidth,
                int areaHeight,
                float[] lineOffsets,
                String[] lines,
                boolean redraw
        );
    }


    /**
     * The area and lines are only passed on to the listener; because it draws at once, it must run
     * with the GL context current.
     */
    public void setTextArea(int areaWidth, int areaHeight, String[] lines) {
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.lines = lines;
        drawContent();
    }

    @Override
    public void drawContent() {

        if (lineBitmaps == null || lineBitmaps.isEmpty()) return;
        useProgram();
        GLES20.glViewport(0, 0, width, height);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        drawLines(0, lineBitmaps, lineTextureIds, lineGlyphs);

        if (listener != null && lineOffsets != null) {
            listener.onTextLayout(areaWidth, areaHeight, lineOffsets, lines, needsRedraw);
        }
        drawLines(1, lyricBitmaps, lyricTextureIds, lyricGlyphs);

        GLES20.glDisable(GLES20.GL_BLEND);
        needsRedraw = false;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void setOnTextLayoutListener(OnTextLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize() {
        // Must run first because it creates programId, which the uniform lookups below need.
        super.initialize();
        colorTintLocation = GLES20.glGetUniformLocation(programId, "colorTint");
        rTintLocation = GLES20.glGetUniformLocation(programId, "rTint");
        gTintLocation = GLES20.glGetUniformLocation(programId, "gTint");
        bTintLocation = GLES20.glGetUniformLocation(programId, "bTint");
        colorCutPointLocation = GLES20.glGetUniformLocation(programId, "colorCutPoint");
        // Eye at z=5 looking at the origin, so quads at z=0 end up 5 units away, inside the
        // projection's near 3 and far 7 planes.
        Matrix.setLookAtM(viewMatrix, 0,
                0f, 0f, 5f,
                0f, 0f, 0f,
                0f, 1f, 0f);
    }

    public LyricsTextProgram(String vertexShaderSource, String fragmentShaderSource) {
        super(vertexShaderSource, fragmentShaderSource);
    }

    /**
     * Draws one row; lineIndex is the row number and moves the row down in steps of
     * 2*(outlineWidth+zoom*alpha). Returns without drawing if either list is empty, the counts
     * differ or aspectRatio is 0. Every glyph is sampled from texture unit 3.
     */
    private void drawLines(int lineIndex,
                           List<Bitmap> bitmaps,
                           int[] textureIds,
                           List<LyricGlyph> glyphs) {
        if (bitmaps == null || bitmaps.isEmpty() || glyphs == null || glyphs.isEmpty())
            return;
        if (bitmaps.size() != glyphs.size()) return;
        //判断宽高比是否为0，是的话跳出
        if (aspectRatio == 0) return;
        //所有位图的绘制总宽度
        totalWidth = measureWidth(bitmaps);
        this.contentWidth = measureContentWidth(bitmaps);
        float screenRatio = aspectRatio;
        //每个位图平均的内容宽度
        int textCount = contentWidth / bitmaps.size();
        //缩放比率
        float calcZoom = zoom * alpha;
        float drawnWidth = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            // A skipped glyph adds nothing to drawnWidth, so the next glyph takes its place.
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) continue;
            LyricGlyph glyph = glyphs.get(i);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            //纹理采样器
            GLES20.glUniform1i(textureLocation, 3);
            // When colorTint is off only the flag is sent, so rTint, gTint, bTint and
            // colorCutPoint keep the last tinted glyph's values.
            if (glyph.colorTint) {
                GLES20.glUniform1i(colorTintLocation, 1);
                GLES20.glUniform1f(rTintLocation, glyph.redTint);
                GLES20.glUniform1f(gTintLocation, glyph.greenTint);
                GLES20.glUniform1f(bTintLocation, glyph.blueTint);
                GLES20.glUniform1f(colorCutPointLocation, glyph.colorCutPoint);
            } else {
                GLES20.glUniform1i(colorTintLocation, 0);
            }


            float bitmapRatio = (1f * bitmap.getWidth()) / (1f * bitmap.getHeight());

            // Projection spans x ±screenRatio/bitmapRatio and y ±1 with near 3 and far 7.
            computeOrthoMatrix(bitmapRatio, screenRatio, projectionMatrix);

            float itemWidth = measureBitmap(bitmap);
            // Clip-space x of this glyph's centre for a row centred at 0: 2*drawnWidth + itemWidth
            // - totalWidth. Three glyphs of itemWidth 0.2 (totalWidth 0.6) get -0.4, 0 and 0.4.
            float preLeft = (totalWidth - (drawnWidth * 2f + itemWidth)) * -1f;
            // LEFT shifts the row by totalWidth-1 and RIGHT by 1-totalWidth, putting the first
            // glyph's centre at itemWidth-1 or the last one's at 1-itemWidth; with totalWidth 0.6
            // the shift is -0.4 or +0.4.
            float edgeOffset = 1f - totalWidth;
            //基础偏移位置
            float baseOffset = 0;
            //根据left, center,right的枚举来调整基础偏移位置
            if (alignment == ALIGN_LEFT) {
                baseOffset = -edgeOffset;
            } else if (alignment == ALIGN_RIGHT) {
                baseOffset = edgeOffset;
            }

            // Dividing by itemWidth cancels the zoom scale and the projection's x extent when
            // aspectRatio equals width/height: clip x = calcZoom*myX*bitmapRatio/screenRatio and
            // itemWidth = calcZoom*bitmapRatio/screenRatio, so preLeft, baseOffset and
            // 2*horizontalOffset appear unchanged in clip space.
            float myX = (preLeft + baseOffset + horizontalOffset * 2f) / itemWidth + glyph.offsetX * textCount / bitmap.getWidth();
            float top = 1f - calcZoom;

            // In clip space this gives y = 1 - zoom - 2*verticalOffset -
            // 2*lineIndex*(outlineWidth+calcZoom); with zoom 0.5, alpha 1, offset 0 and outline
            // 0.02, row 0 is at 0.5 and row 1 at -0.54.
            float myY = top / calcZoom + (-verticalOffset * 2f / calcZoom) + (-1f * (outlineWidth + calcZoom) * lineIndex * 2 / calcZoom) + (zoom * (alpha - 1)) / calcZoom;
            //模型矩阵
            MatrixUtil.setIdentity(modelMatrix);
            // scaleM and translateM post-multiply, so the translation by myX is scaled by
            // calcZoom, and the glyph's own scale and offsetY are applied inside that frame around
            // the glyph centre.
            Matrix.scaleM(modelMatrix, 0, calcZoom, calcZoom, 1.0f);
            Matrix.translateM(modelMatrix, 0, myX, myY, 0);
            drawnWidth += itemWidth;
            GLES20.glUniform1f(alphaLocation, glyph.alpha);
            GLES20.glUniform1f(timeLocation, glyph.time);

            Matrix.scaleM(modelMatrix, 0, glyph.scaleX, glyph.scaleY, 1.0f);

            Matrix.translateM(modelMatrix, 0, 0, glyph.offsetY * 2, 0);
            //模型视图矩阵

            Matrix.multiplyMM(modelViewMatrix, 0, modelMatrix, 0, viewMatrix, 0);

            //投影矩阵乘以模型视图矩阵
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, mvpMatrix, 0);

            GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glUniform1i(textureLocation, 3);

            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(textureCoordLocation);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            // Draws the four base-class vertices as one quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);


            // Only row 0 records offsets. Entry 0 is |1-totalWidth|/2 + horizontalOffset for LEFT
            // and horizontalOffset for CENTER; RIGHT leaves entry 0 as it was, 0 in a fresh array.
            if (lineIndex == 0) {
                if (i == 0) {
                    if (alignment == ALIGN_LEFT) {
                        lineOffsets[0] = Math.abs(-edgeOffset / 2) + horizontalOffset;
                    } else if (alignment == ALIGN_CENTER) {
                        lineOffsets[0] = horizontalOffset;
                    }
                }
                lineOffsets[i + 1] = lineOffsets[i] + itemWidth;
            }

            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(textureCoordLocation);

        }
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    /**
     * Sums measureBitmap, so it is 0 while the viewport size is not positive.
     */
    public float measureWidth(List<Bitmap> bitmaps) {
        float totalWidth = 0;
        for (Bitmap bitmap : bitmaps) {
            totalWidth += measureBitmap(bitmap);
        }
        return totalWidth;
    }

    public void setLyrics(List<LyricGlyph> glyphs) {
        this.lineGlyphs.clear();
        this.lineGlyphs.addAll(glyphs);
    }

    /**
     * Sums, per bitmap, the pixel width a box with the viewport's aspect needs to hold it: its own
     * width if wider than the viewport, else height*screenRatio, truncated to int by the compound
     * assignment. With a 2:1 viewport a 50×100 bitmap adds 200.
     */
    public int measureContentWidth(List<Bitmap> bitmaps) {
        int contentWidth = 0;
        for (Bitmap bitmap : bitmaps) {
            float screenRatio = (1.0f * width) / height;
            float bitmapRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
            if (bitmapRatio > screenRatio) {
                contentWidth += bitmap.getWidth();
            } else {
                contentWidth += bitmap.getHeight() * screenRatio;
            }
        }
        return contentWidth;
    }

    private void computeOrthoMatrix(float bitmapRatio, float screenRatio, float[] matrix) {
        //比较位图的长宽比率和屏幕的长宽比率
        if (bitmapRatio > screenRatio) {
            Matrix.orthoM(matrix, 0, -screenRatio / bitmapRatio, screenRatio / bitmapRatio, -1, 1, 3, 7);
        } else {
            Matrix.orthoM(matrix, 0, -screenRatio / bitmapRatio, screenRatio / bitmapRatio, -1, 1, 3, 7);
        }
    }

    @Override
    public int render() {
        useProgram();
        if (offscreen == null) {
            offscreen = new FrameBuffer();
        }
        offscreen.bind(width, height);
        drawContent();
        offscreen.unbind();
        return offscreen.getTextureId();
    }

    /**
     * Must run with the GL context current, since it deletes and creates textures. Row-1 glyphs
     * are reset to defaults here, while row-0 glyphs are left for setLyrics to match the new
     * count. A null row-0 list gives an empty id array and an empty lineOffsets.
     */
    public void setBitmaps(List<Bitmap> bitmaps, List<Bitmap> lyricBitmaps) {
        needsRedraw = true;
        int[] oldLineTextureIds = lineTextureIds;
        lineTextureIds = new int[bitmaps == null ? 0 : bitmaps.size()];
        uploadTextures(bitmaps, lineBitmaps, lineTextureIds, oldLineTextureIds);
        lineOffsets = new float[bitmaps == null ? 0 : bitmaps.size() + 1];
        int[] oldLyricTextureIds = lyricTextureIds;
        lyricTextureIds = new int[lyricBitmaps == null ? 0 : lyricBitmaps.size()];
        uploadTextures(lyricBitmaps, this.lyricBitmaps, lyricTextureIds, oldLyricTextureIds);
        lyricGlyphs.clear();
        for (Bitmap bitmap : this.lyricBitmaps) {
            LyricGlyph glyph = new LyricGlyph();
            lyricGlyphs.add(glyph);
        }
    }

    /**
     * Clears the kept bitmap list and deletes the old ids first, then keeps the new bitmap
     * references (drawLines reads their sizes) and gives each its own texture in order. Each
     * texture is bound on unit 3, clamped at the edges, linearly filtered and uploaded at level 0.
     * On null or empty input only the clearing and deletion happen.
     */
    private void uploadTextures(List<Bitmap> bitmaps, List<Bitmap> textureBitmaps, int[] textureIds, int[] oldTextureIds) {
        textureBitmaps.clear();
        for (int ignored : oldTextureIds) {
            GLES20.glDeleteTextures(oldTextureIds.length, oldTextureIds, 0);
        }
        if (bitmaps == null || bitmaps.isEmpty()) return;
        Bitmap bitmap;
        textureBitmaps.addAll(bitmaps);
        for (int j = 0; j < bitmaps.size(); j++) {
            //生成textureIds[j]的纹理id
            textureIds[j] = GlUtil.createTexture(false);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            //将textureIds[j]编号的纹理加入gl中
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[j]);
            //指定纹理x轴拉升过头的显示模式 GL_CLAMP_TO_EDGE最边上的像素点
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            //指定纹理y轴拉升过头的显示模式 GL_CLAMP_TO_EDGE最边上的像素点
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            //缩小过滤，GL_LINEAR平滑
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            //放大过滤
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            //加载图片位图到GPU
            bitmap = bitmaps.get(j);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }

    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    //测量文本绘制的宽度
    private float measureBitmap(Bitmap bitmap) {
        // Width in the units drawLines spaces glyphs by: zoom*alpha*bitmapRatio/viewportRatio.
        // With zoom 0.5, alpha 1, a 100×100 bitmap and a 1000×500 viewport this gives 0.25.
        if (width > 0 && height > 0) {
            return zoom * alpha * bitmap.getWidth() / bitmap.getHeight() / ((1f * width) / height);
        }
        return 0f;
    }
}
