package app.lyrics.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import app.lyrics.gl.LyricGlyph;

import com.example.animatedlyrics.GLTextureView;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import text.wrap.SingleLineWrap;
import text.wrap.WrappedLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * No GL context exists here: GL calls do nothing, and the test follows the processor's own path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedLyricsProcessorTest {

    @Test
    public void frameLaysOutTextAndPostsOnce() {
        AnimatedLyricsProcessor processor = new AnimatedLyricsProcessor(RuntimeEnvironment.getApplication());
        processor.prepare();
        processor.setSize(1000, 500);
        processor.lyricsShader.setViewport(1000, 500);
        processor.setLyricLines(Arrays.asList(new LyricGlyph(), new LyricGlyph()));
        float[][] offsets = new float[1][];
        processor.setOnTextLayoutListener((w, h, lineOffsets, lines, redraw) -> offsets[0] = lineOffsets.clone());
        int[] posted = {0};
        processor.setPostDrawRunnable(() -> posted[0]++);
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        processor.setLyricBitmaps(Arrays.asList(wide, wide), Arrays.asList(wide));
        processor.setTextLayout(1000, 500, new String[]{"la", "la"});

        processor.update(0, 0);
        processor.update(0, 40);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted[0]);
        // centred row: each bitmap is zoom 0.5 * (200/100) / (1000/500) = 0.5 wide
        assertArrayEquals(new float[]{0f, 0.5f, 1.0f}, offsets[0], 0.0001f);
    }

    @Test
    public void longWordsBreakLines() {
        AnimatedLyricsProcessor processor = new AnimatedLyricsProcessor(RuntimeEnvironment.getApplication());
        int[] breaks = new int[8];
        Paint paint = new Paint();
        paint.setTextSize(40f);
        // no size yet: no breaks
        assertEquals(0, processor.measureLineBreaks(1f, new String[]{"a"}, breaks, paint));
        processor.setSize(1000, 500);
        assertEquals(0, processor.measureLineBreaks(1f, new String[]{"la", "la"}, breaks, paint));
        int count = processor.measureLineBreaks(1f, new String[]{"la", "a much longer lyric word", "la"}, breaks, paint);
        assertEquals(2, count);
        assertArrayEquals(new int[]{0, 1, -1, -1}, Arrays.copyOf(breaks, 4));
    }

    @Test
    public void nullSegmentIsEmptyOnTheSingleLine() {
        Paint paint = new Paint();
        paint.setTextSize(40f);
        WrappedLine line = new SingleLineWrap().wrap(null, new String[]{"la", null, "la"}, 1000, paint, 1f)[0];
        assertEquals("lala", line.getText());
        assertEquals(2 * paint.measureText("la"), line.getWidth(), 0.01f);
    }

    @Test
    public void continuousModeKeepsDrawing() throws Exception {
        GLTextureView view = new GLTextureView(RuntimeEnvironment.getApplication());
        view.setRenderMode(GLTextureView.RENDER_MODE_CONTINUOUSLY);
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        AtomicInteger frames = new AtomicInteger();
        // a queued event runs once, in the next frame, so queueing it again counts the frames
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                frames.incrementAndGet();
                view.queueEvent(this);
            }
        });
        for (int i = 0; i < 100 && frames.get() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        view.requestRelease();
        assertTrue(frames.get() >= 3);
    }
}
