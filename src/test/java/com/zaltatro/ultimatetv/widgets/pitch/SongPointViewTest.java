/*
 * Feeds SongPointView pitch data that pack builds in the order its decoder undoes, then follows
 * the view through play, scoring, pause, reset and destroy. Encryption uses DES in ECB mode with
 * PKCS5 padding under the key read by reflection from DESHelper, so the test and the view share
 * one key. The second test shows that text failing this decoding leaves no notes.
 */
package com.zaltatro.ultimatetv.widgets.pitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.zaltatro.ultimatetv.util.DESHelper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongPointViewTest {

    /** Pitch data packed as the service sends it: gzip, Base64, DES, Base64. */
    private static String pack(String text) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write(text.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        // NO_WRAP keeps each Base64 text on one line with no line breaks inside.
        byte[] inner = Base64.encode(zipped.toByteArray(), Base64.NO_WRAP);
        // KEY is a private static field, so it is made accessible before it is read.
        Field keyField = DESHelper.class.getDeclaredField("KEY");
        keyField.setAccessible(true);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((byte[]) keyField.get(null), "DES"));
        return Base64.encodeToString(cipher.doFinal(inner), Base64.NO_WRAP);
    }

    /** The song's notes are read from the packed data and met by the singer's pitch. */
    @Test
    public void notesAreReadAndHitBySinging() throws Exception {
        SongPointView view = new SongPointView(RuntimeEnvironment.getApplication());
        // the pitch sits in bits 8-14 of the third field
        view.initPitchContent(pack("2000 500 " + (64 << 8) + ",1000 500 " + (60 << 8) + ",,2500 1000 " + (67 << 8)));
        // Each note gives start, duration and pitch, sorted by start, so 1000 comes before 2000.
        // The empty entry between two commas adds no note, and the pitch is the third field
        // shifted down by 8, so 64 << 8 gives 64.
        assertArrayEquals(new int[]{1000, 500, 60, 2000, 500, 64, 2500, 1000, 67}, view.getPitchArray());
        assertEquals(1000, view.getPitchBeginTime());
        // The end is the last note's start plus its duration: 2500 + 1000 = 3500.
        assertEquals(3500, view.getPitchEndTime());

        view.play();
        // Pitch 61 at 1200 falls in the note from 1000 to 1500 with pitch 60 and counts as a hit.
        // Pitch 70 at 2100 misses the 64 note, and 0 at 2600 misses the 67 note.
        view.setCurrentSongTimeAndPitch(1200, 61);
        view.setCurrentSongTimeAndPitch(2100, 70);
        view.setCurrentSongTimeAndPitch(2600, 0);
        assertTrue(view.hits[0]);
        assertFalse(view.hits[1]);
        assertFalse(view.hits[2]);
        view.pause();
        assertFalse(view.isPlaying());

        // resetData clears the hit flags, and destroy then drops the notes.
        view.resetData();
        assertFalse(view.hits[0]);
        view.destroy();
        assertNull(view.getPitchArray());
    }

    @Test
    public void undecodablePitchGivesNoNotes() {
        SongPointView view = new SongPointView(RuntimeEnvironment.getApplication());
        // Neither plain text nor JSON decodes, and each leaves the array null.
        view.initPitchContent("not pitch data");
        assertNull(view.getPitchArray());
        view.initPitchContent("{\"code\":1}");
        assertNull(view.getPitchArray());
    }
}
