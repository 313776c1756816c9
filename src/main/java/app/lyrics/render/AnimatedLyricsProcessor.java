package app.lyrics.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lyrics.gl.BasicShader;
import app.lyrics.gl.FrameBuffer;
import app.lyrics.gl.LyricGlyph;
import app.lyrics.gl.LyricsTextProgram;
import app.lyrics.gl.LyricsTextProgram2;
import app.lyrics.gl.ScaleProgram;
import app.lyrics.gl.ShaderParams;

import java.util.Arrays;
import java.util.List;

/**
 * Drives four shader programs for lyrics and frames. postDrawRunnable runs on the main thread.
 */
public class AnimatedLyricsProcessor extends BaseRenderer {
    /**
     * Each thread gets its own measuring Paint, so measureLineBreaks reuses it without locking.
     */
    public static ThreadLocal<Paint> paintCache = new ThreadLocal<>();
    public BasicShader basicShader;
    public Context context;
    public int currentIndex = 0;
    public int frameCount = 0;
    public LyricsTextProgram2 frameShader;
    public LyricsTextProgram lyricsShader;

    public int layerCount = 1;
    public int listSize;
    public ViewGroup.LayoutParams layoutParams;
    public FrameBuffer lyricTextBuffer;
    public String[] lines;
    public DrawStartListener drawStartListener;
    public boolean empty;
    public boolean pendingUpdate;
    public Runnable postDrawRunnable;
    public static final String TAG = "AnimatedLyricsProcessor";
    public int highlightIndex = -1;
    public TextView textView;
    public Handler handler;
    public StringBuilder textBuilder;
    public int viewWidth;
    public int viewHeight;
    public ScaleProgram grayShader;

    @Override
    public void release() {
    }

    public interface DrawStartListener {
        boolean onDrawStart(int layer, int layerCount);
    }

    public void setLyricsHorizontalOffset(float offset) {
        this.lyricsShader.setHorizontalOffset(offset);
    }

    public void setLyricsOutlineWidth(float width) {
        this.lyricsShader.setOutlineWidth(width);
    }

    public void setLyricsVerticalOffset(float offset) {
        this.lyricsShader.setVerticalOffset(offset);
    }

    public void setLyricsAlpha(float alpha) {
        this.lyricsShader.setAlpha(alpha);
    }

    public AnimatedLyricsProcessor(Context context) {
        this.lyricTextBuffer = new FrameBuffer();
        this.basicShader = new BasicShader(
                "attribute vec4 aVertexCo;//顶点坐标\n" +
                        "attribute vec2 aTextureCo;//纹理坐标\n" +
                        "uniform mat4 uVertexMatrix;//顶点变化矩阵\n" +
                        "uniform mat4 uTextureMatrix;//纹理变化矩阵\n" +
                        "varying vec2 vTextureCo;\n" +
                        "void main(){\n" +
                        "    gl_Position = uVertexMatrix*aVertexCo;\n" +
                        "    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D vTexture;\n" +
                        "varying vec2 vTextureCo;\n" +
                        "uniform float uAlpha;\n" +
                        "void main(){\n" +
                        "    vec4 tex = texture2D(vTexture, vTextureCo);\n" +
                        "    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n" +
                        "}");
        // For texels left of colorCutPoint, this shader replaces RGB with the tint uniforms when
        // colorTint is set. Alpha is kept.
        this.lyricsShader = new LyricsTextProgram(
                "attribute vec4 aVertexCo;//顶点坐标\n" +
                        "attribute vec2 aTextureCo;//纹理坐标\n" +
                        "uniform mat4 uVertexMatrix;//顶点变化矩阵\n" +
                        "uniform mat4 uTextureMatrix;//纹理变化矩阵\n" +
                        "varying vec2 vTextureCo;\n" +
                        "void main(){\n" +
                        "    gl_Position = uVertexMatrix*aVertexCo;\n" +
                        "    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D vTexture;\n" +
                        "varying vec2 vTextureCo;\n" +
                        "uniform float uAlpha;\n" +
                        "uniform float rTint;\n" +
                        "uniform float gTint;\n" +
                        "uniform float bTint;\n" +
                        "uniform float colorCutPoint;\n" +
                        "uniform bool colorTint;\n" +
                        "void main(){\n" +
                        "    vec4 tex = texture2D(vTexture, vTextureCo);\n" +
                        "    if(colorTint){\n" +
                        "       if(vTextureCo.x <= colorCutPoint){\n" +
                        "           tex.r = rTint;\n" +
                        "           tex.g = gTint;\n" +
                        "           tex.b = bTint;\n" +
                        "       }\n" +
                        "    }\n" +
                        "    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n" +
                        "}");
        this.frameShader = new LyricsTextProgram2(
                "attribute vec4 aVertexCo;//顶点坐标\n" +
                        "attribute vec2 aTextureCo;//纹理坐标\n" +
                        "uniform mat4 uVertexMatrix;//顶点变化矩阵\n" +
                        "uniform mat4 uTextureMatrix;//纹理变化矩阵\n" +
                        "varying vec2 vTextureCo;\n" +
                        "void main(){\n" +
                        "    gl_Position = uVertexMatrix*aVertexCo;\n" +
                        "    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D vTexture;\n" +
                        "varying vec2 vTextureCo;\n" +
                        "uniform float uAlpha;\n" +
                        "void main(){\n" +
                        "    vec4 tex = texture2D(vTexture, vTextureCo);\n" +
                        "    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n" +
                        "}");
        // Output alpha is forced to 1, so this program covers what lies beneath instead of
        // blending.
        this.grayShader = new ScaleProgram(
                "attribute vec4 aVertexCo;//顶点坐标\n" +
                        "attribute vec2 aTextureCo;//纹理坐标\n" +
                        "uniform mat4 uVertexMatrix;//顶点变化矩阵\n" +
                        "uniform mat4 uTextureMatrix;//纹理变化矩阵\n" +
                        "varying vec2 vTextureCo;\n" +
                        "void main(){\n" +
                        "    gl_Position = uVertexMatrix*aVertexCo;\n" +
                        "    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D vTexture;\n" +
                        "varying vec2 vTextureCo;\n" +
                        "uniform float uAlpha;\n" +
                        "void main(){\n" +
                        "    vec4 tex = texture2D(vTexture, vTextureCo);\n" +
                        "    gl_FragColor=vec4(tex.rgb,1);\n" +
                        "}");
        this.context = context;
        // Bound to the main looper so postDrawRunnable runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        this.lyricsShader.initialize();
        ShaderParams shaderParams = new ShaderParams();
        // Each program gets its own ShaderParams, so a later setParams on one leaves the others
        // untouched.
        this.basicShader.setParams(shaderParams);
        this.basicShader.initialize();
        ShaderParams params = new ShaderParams();
        this.frameShader.setParams(params);
        this.frameShader.initialize();
        ShaderParams params2 = new ShaderParams();
        this.grayShader.setParams(params2);
        this.grayShader.initialize();
    }

    public void setFrameParams(ShaderParams shaderParams) {
        this.frameShader.setParams(shaderParams);
    }

    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
    }

    public void setLyricsAlignment(int alignment) {
        this.lyricsShader.setAlignment(alignment);
    }

    public void setFrameAlpha(float alpha) {
        this.frameShader.setAlpha(alpha);
    }

    public void setAnimationDrawStartListener(DrawStartListener drawStartListener) {
        this.drawStartListener = drawStartListener;
    }

    public void setOnTextLayoutListener(LyricsTextProgram.OnTextLayoutListener onTextLayoutListener) {
        this.lyricsShader.setOnTextLayoutListener(onTextLayoutListener);
    }

    public void setBasicValue(int value) {
        this.basicShader.setValue(value);
    }

    public void setBasicAlpha(float alpha) {
        this.basicShader.setAlpha(alpha);
    }

    public void setLyricsScale(float scale) {
        this.lyricsShader.setZoom(scale);
    }

    public void setAnimationProgress(float progress) {
        this.basicShader.setOffset(progress);
        this.frameShader.setOffset(progress);
    }

    public void setFrames(List<Bitmap> list) {
        // An index past the new list restarts at 0. An empty list leaves index and frameCount both
        // 0.
        if (this.currentIndex >= list.size()) {
            this.currentIndex = 0;
        }
        this.frameCount = list.size();
        this.frameShader.setBitmaps(list);
    }

    public void setLyricLines(List<LyricGlyph> textLines) {
        this.lyricsShader.setLyrics(textLines);
    }

    /**
     * Throws on any nonzero error flag. For example, 1282 gives "op: glError 0x502".
     */
    public static void checkGlError(String op) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            String message = op + ": glError 0x" + Integer.toHexString(glGetError);
            throw new RuntimeException(message);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.lyricsShader.setSize(width, height);
        this.basicShader.setSize(width, height);
        this.frameShader.setSize(width, height);
        this.grayShader.setSize(width, height);
    }

    /**
     * The lines are copied, so later edits to the caller's array do not change the drawn text.
     * Null becomes an empty array. The size is stored either way.
     */
    public void setTextLayout(int width, int height, String[] textLines) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (textLines == null) {
            this.lines = new String[0];
            return;
        }
        this.lines = new String[textLines.length];
        for (int index = 0; index < textLines.length; index++) {
            this.lines[index] = textLines[index];
        }
    }

    @Override
    public void update(long startTime, long currentTime) {
        // The text area is pushed every frame, even when no layer is drawn.
        this.lyricsShader.setTextArea(this.viewWidth, this.viewHeight, this.lines);
        // Layers are drawn only after setLyricBitmaps gave a non-empty list and viewWidth is below
        // its size.
        if (this.viewWidth < this.listSize && !this.empty) {
            // Layers go from layerCount-1 down to 0. Without a listener nothing is drawn.
            for (int layer = this.layerCount - 1; layer >= 0; layer--) {
                boolean onDrawStart = false;
                DrawStartListener listener = this.drawStartListener;
                if (listener != null) {
                    onDrawStart = listener.onDrawStart(layer, this.layerCount);
                }
                if (onDrawStart) {
                    // The default -1 skips the frame overlay. Any index 0 or above draws it before
                    // the basic content.
                    if (this.highlightIndex >= 0) {
                        this.frameShader.drawContent();
                    }
                    this.basicShader.drawContent();
                }
            }
        }
        // glFinish blocks until queued GL work completes, so the main-thread runnable sees a
        // finished frame. It fires once per setLyricBitmaps call.
        if (this.pendingUpdate) {
            GLES20.glFinish();
            this.handler.post(this.postDrawRunnable);
            this.pendingUpdate = false;
        }
    }

    public void setBasicParams(ShaderParams shaderParams) {
        this.basicShader.setParams(shaderParams);
    }

    public void setAnimationScale(float scale) {
        this.basicShader.setZoom(scale);
        // The frame program gets twice the zoom; for example, 1.5 gives 3.0.
        this.frameShader.setZoom(scale * 2.0f);
    }

    public void setHighlightIndex(int index) {
        this.highlightIndex = index;
        // This value also gates frame drawing in update().
        this.basicShader.setHighlightIndex(index);
    }

    public void setLyricBitmaps(List<Bitmap> bitmaps, List<Bitmap> lyricBitmaps) {
        this.pendingUpdate = true;
        // Null counts as empty, with size 0. Setting pendingUpdate makes the next update() post
        // postDrawRunnable.
        this.listSize = bitmaps == null ? 0 : bitmaps.size();
        this.empty = bitmaps == null || bitmaps.isEmpty();
        this.lyricsShader.setBitmaps(bitmaps, lyricBitmaps);
    }

    public void setBasicBitmaps(List<Bitmap> list) {
        this.basicShader.setBitmaps(list);
    }

    public void setPostDrawRunnable(Runnable runnable) {
        this.postDrawRunnable = runnable;
    }

    // Fills breaksBuffer with the word indices where lines wrap and returns how many were written.
    public int measureLineBreaks(float textScale, String[] words, int[] breaksBuffer, Paint paint) {
        // Without a size, the aspect ratio below would divide by zero, so 0 breaks are returned.
        if (this.width == 0 || this.height == 0) {
            return 0;
        }
        // Slots past the returned count read -1. A word can write two entries, so size the buffer
        // to twice words.length.
        Arrays.fill(breaksBuffer, -1);
        Paint measurePaint = paintCache.get();
        if (measurePaint == null) {
            measurePaint = new Paint(paint);
            measurePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            measurePaint.setStrokeWidth(1.0f);
            paintCache.set(measurePaint);
        }
        // The caller's paint is copied on every call. The cached object only saves allocation; the
        // forced 1px stroke widens the measurement.
        measurePaint.set(paint);
        measurePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        measurePaint.setStrokeWidth(1.0f);
        boolean hasBreaks = false;
        int breakCount = 0;
        float lineFill = 0.0f;
        for (int index = 0; index < words.length; index++) {
            float measureText = measurePaint.measureText(words[index]);
            Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            // This is the share of a line one word fills. A 200px word, 50px text height and scale
            // 1 give 4. With a 1000x500 view the usable ratio is 0.94*2 = 1.88, so 4/1.88 ≈ 2.13.
            // Width and height are truncated to int, and a zero becomes 1.
            float wordFill = (measureText > 0.0f ? (int) measureText : 1.0f) * textScale
                    / (textHeight > 0.0f ? (int) textHeight : 1.0f)
                    / (this.width * 0.94f / this.height);
            // An oversized word ends the previous line, if that line has content, and then sits
            // alone on its own line. Entries record the last word index of each line.
            if (wordFill > 1.0f) {
                if (index > 0 && lineFill != 0.0f) {
                    breaksBuffer[breakCount] = index - 1;
                    breakCount++;
                }
                breaksBuffer[breakCount] = index;
                breakCount++;
                hasBreaks = true;
                lineFill = 0.0f;
            } else {
                lineFill += wordFill;
                // This branch never runs at index 0, since a single word over 1 takes the branch
                // above. So index-1 is never negative. The current word starts the next line.
                if (lineFill > 1.0f) {
                    breaksBuffer[breakCount] = index - 1;
                    breakCount++;
                    lineFill = wordFill;
                    hasBreaks = true;
                }
            }
        }
        // 0 means every word fits on one line.
        return hasBreaks ? breakCount : 0;
    }
}
