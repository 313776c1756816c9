/*
 * A FileInputStream over a cache file; the constructor throws FileNotFoundException when the file
 * cannot be opened.
 */
package app.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads the cached file of a download.
 */
public class CacheReader extends FileInputStream {
    public CacheReader(File file) throws FileNotFoundException {
        super(file);
    }
}
