package tv.fun.com.funnet.g;

import java.io.File;
import java.io.FileInputStream;

import tv.fun.com.funnet.d.LengthLimitedInputStream;

/**
 * Opens a cached image file as a stream that reports the file's length.
 */
public class ImageCache {
    public static LengthLimitedInputStream openStream(File file) {
        try {
            return new LengthLimitedInputStream(new FileInputStream(file), (int) file.length());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
