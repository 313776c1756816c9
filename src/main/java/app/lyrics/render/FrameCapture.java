package app.lyrics.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameCapture {
    public static Bitmap captureFrame(int width, int height) {
        // Four bytes per pixel; for example, 100x50 needs 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE, matching ARGB_8888's byte size.
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // GL rows start at the bottom; flip vertically to bitmap row order.
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        bitmap.recycle();
        return flipped;
    }
}
