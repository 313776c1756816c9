/*
 * Encodes text as a QR code with ZXing, turns the module matrix into black and white pixels, and
 * optionally stamps a logo in the centre. Every failure is logged and becomes null, so callers
 * need only a null check.
 */
package tv.fun.orange.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes for BitmapProcessor.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * A width x height QR code of content with a quiet zone of margin modules. A logo, when given,
     * is drawn over the middle fifth. Returns null for empty content or when encoding fails.
     */
    public static Bitmap processInBackground(String content, Bitmap logo, int width, int height, int margin) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, margin);
            // The returned matrix is read only over the requested width x height pixels.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel: a 1000x1000 code needs 4,000,000 bytes here before createBitmap
            // copies them.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap created from a pixel array is immutable, so a mutable copy is needed
                // before a Canvas can draw on it.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int logoW = width / 5;
                int logoH = height / 5;
                // Example: for a 500x500 code the logo is 100x100 and is drawn at
                // (200,200)-(300,300).
                Rect dst = new Rect((width - logoW) / 2, (height - logoH) / 2, (width + logoW) / 2, (height + logoH) / 2);
                new Canvas(bitmap).drawBitmap(logo, null, dst, null);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "processInBackground failed: " + e);
            return null;
        }
    }
}
