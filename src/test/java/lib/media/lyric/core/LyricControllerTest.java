/*
 * Loads lyric files through LyricController and checks the parsed LyricData and how a bound
 * MvLyricView follows the playback position. write puts text into a temp file whose suffix, .krc
 * or .lrc, matches the format written. A controller loads a file and views are added, after which
 * setPosition drives the current line and word of each added view. Later tests decode a zlib file
 * XORed with KeyTable.KEY, parse timestamped lines, and report the line where a parse failed.
 */
package lib.media.lyric.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.Deflater;

import crypto.KeyTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricControllerTest {

    private static String write(String suffix, String text) throws Exception {
        File file = File.createTempFile("lyric", suffix);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getAbsolutePath();
    }

    /** Load a word-timed lyric, show it in the KTV view and follow the playback position. */
    @Test
    public void lyricFollowsPositionInView() throws Exception {
        // The text opens with a byte order mark. Each row gives its start and length in ms, and
        // each word gives its offset and length within the row.
        String path = write(".krc", "\ufeff[ti:Song]\n[offset:0]\n"
                + "[1000,2000]<0,500,0>Hello <500,500,0>world <1000,1000,0>again\n"
                + "[4000,1500]<0,700,0>第<700,800,0>二\n");
        LyricController controller = LyricController.create();
        MvLyricView view = new MvLyricView(RuntimeEnvironment.getApplication());
        LyricResult result = controller.loadLyric(path);
        assertFalse(result.failed);
        controller.addView(view);
        LyricData data = view.getLyricData();
        assertArrayEquals(new String[]{"Hello ", "world ", "again"}, data.getTexts()[0]);
        // Word starts are relative to the row, and the row's length 2000 is appended as the end of
        // the last word.
        assertArrayEquals(new long[]{0, 500, 1000, 2000}, data.getWordStartTimes()[0]);
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1200, 300);

        // before the first word of the line the sung share is -1
        controller.setPosition(500);
        assertEquals(0, view.getCurrentIndex());
        assertEquals(-1, view.getCurWordsBeginTimePercentage());
        // half way through "world", word 1 of line 0
        controller.setPosition(1750);
        assertEquals(0, view.getCurrentIndex());
        assertEquals(1, view.getCurrentHighLightWord());
        // At 1750 the row time is 750, and world runs from 500 to 1000, so 250 of its 500 ms are
        // sung, giving 50.
        assertEquals(50, view.getCurWordsBeginTimePercentage());
        // the gap before line 1 still belongs to line 0; line 1 starts at 4000
        controller.setPosition(3500);
        assertEquals(0, view.getCurrentIndex());
        controller.setPosition(4100);
        assertEquals(1, view.getCurrentIndex());

        // an offset put into the attributes after loading moves the lyric time
        data.getAttributes().put("offset", "-1000");
        controller.setPosition(4100);
        assertEquals(0, view.getCurrentIndex());

        // line 0 is all sung by 3100: drawn in the front colour
        Bitmap bitmap = Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int front = 0;
        // Every second pixel in each direction is sampled, and a pixel counts when it has strong
        // red and green and little blue.
        for (int x = 0; x < 1200; x += 2) {
            for (int y = 0; y < 300; y += 2) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) > 170 && Color.blue(c) < 120) {
                    front++;
                }
            }
        }
        // More than 50 such samples shows the line drawn in the front colour rather than a few
        // stray pixels.
        assertTrue(front > 50);

        controller.clear();
        // clear also unloads the lyric from the view that was added.
        assertFalse(view.isLyricLoaded());
    }

    /** A lyric file as the lyric service sends it: 4 header bytes, then zlib data XORed with the key table. */
    @Test
    public void packedLyricFileIsDecoded() throws Exception {
        byte[] text = "[0,1000]<0,1000,0>packed\n".getBytes("UTF-8");
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        byte[] buffer = new byte[256];
        // A single deflate call into 256 bytes holds the whole compressed output of this short
        // text.
        int length = deflater.deflate(buffer);
        // The four header bytes are left as zeros, and the zlib data starts right after them.
        byte[] file = new byte[length + 4];
        for (int i = 0; i < length; i++) {
            // Each compressed byte is XORed with the key byte at its index modulo 16, counted from
            // the start of the zlib data rather than the file.
            file[i + 4] = (byte) (buffer[i] ^ KeyTable.KEY[i % 16]);
        }
        File krc = File.createTempFile("packed", ".krc");
        FileOutputStream out = new FileOutputStream(krc);
        out.write(file);
        out.close();
        LyricResult result = LyricController.create().load(krc.getAbsolutePath());
        assertFalse(result.failed);
        assertArrayEquals(new String[]{"packed"}, result.lyricData.getTexts()[0]);
    }

    /** Timestamped lines: sorted by time, each line's time spread over its words. */
    @Test
    public void lrcLinesAreSortedAndSpreadOverWords() throws Exception {
        // CRLF endings and a blank line are accepted, and the 4 s row comes first in the file but
        // is sorted after the 1 s row.
        String path = write(".lrc", "[ar:Someone]\r\n[00:04.00]第二行\r\n\r\n[00:01.00]hello world\r\n");
        LyricResult result = LyricController.create().load(path);
        assertFalse(result.failed);
        LyricData data = result.lyricData;
        assertEquals("Someone", data.getAttributes().get("ar"));
        // Tags such as ar go into the attributes, and rows are ordered by start time.
        assertEquals(1000, data.getRowStartTimes()[0]);
        assertEquals(4000, data.getRowStartTimes()[1]);
        // The row is split at spaces, and each space stays on the word before it.
        assertArrayEquals(new String[]{"hello ", "world"}, data.getTexts()[0]);
        // 3000 ms over two words, and the row end after them
        assertArrayEquals(new long[]{0, 1500, 3000}, data.getWordStartTimes()[0]);
    }

    /** A three-digit fraction counts milliseconds. */
    @Test
    public void lrcMillisecondFraction() throws Exception {
        String path = write(".lrc", "[00:01.500]hello\n[00:03.250]world\n");
        LyricData data = LyricController.create().load(path).lyricData;
        // 01.500 gives 1500 and 03.250 gives 3250, while a two-digit fraction such as 04.00 counts
        // hundredths.
        assertEquals(1500, data.getRowStartTimes()[0]);
        assertEquals(3250, data.getRowStartTimes()[1]);
    }

    @Test
    public void brokenOrMissingFilesFail() throws Exception {
        LyricController controller = LyricController.create();
        // A missing file fails, and so does a krc file that has tags but no timed rows.
        assertTrue(controller.load("/no/such/file.krc").failed);
        assertTrue(controller.load(write(".krc", "[ti:only tags]\n")).failed);
        // a time without a dot needs two second digits; a short one aborts the whole parse
        LyricResult bad = controller.load(write(".lrc", "[00:01.00]one\n[00:1]two\n"));
        assertTrue(bad.failed);
        // errorLine counts from 1, and [00:1] sits on the second line.
        assertEquals(2, bad.errorLine);
    }
}
