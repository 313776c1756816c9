package app.lyric.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import lyric.config.LyricConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiLineTextTest {

    private MultiLineText text() {
        return new MultiLineText(RuntimeEnvironment.getApplication(), 0, "a short message", new LyricConfig());
    }

    @Test
    public void aSecondMeasureKeepsTheTextBlockHeight() {
        MultiLineText text = text();
        text.measure(1000, 600);
        int height = text.getHeight();

        text.measure(1000, 600);
        assertEquals(height, text.getHeight());
    }

    @Test
    public void textPlacedBeforeItsFirstMeasureWrapsToTheViewWidth() {
        MultiLineText text = text();
        text.setBounds(0, 0, 1000, 600);
        text.measure(1000, 600);

        assertEquals(1, text.lines.size());
        assertEquals("a short message", text.lines.get(0).text);
    }
}
