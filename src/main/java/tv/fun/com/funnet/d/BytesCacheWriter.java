/*
 * Stores a byte array given at construction into the file that Glide's disk cache passes to write,
 * as one cache entry.
 */
package tv.fun.com.funnet.d;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BytesCacheWriter implements DiskCache.Writer {
    private byte[] bytes;

    public BytesCacheWriter(byte[] bytes){
        this.bytes = bytes;
    }
    @Override
    public boolean write(@NonNull File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            os.flush();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {

                }
            }
        }
        return false;
    }
}
