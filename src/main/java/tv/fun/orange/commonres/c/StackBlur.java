/*
 * Blurs a bitmap's RGB channels with a stack blur. Each output channel is a weighted average over
 * a window of 2×radius+1 pixels, with weights rising linearly to the centre. A horizontal pass
 * over every row writes into separate red, green and blue arrays, then a vertical pass over every
 * column reads those arrays back into the ARGB pixel array. Both passes slide a ring buffer along
 * the line and update running sums by adding and subtracting, so the cost per pixel does not grow
 * with the radius. blur works on a mutable copy, while blurOptionallyInPlace can write into the
 * given bitmap; both keep each pixel's alpha and return null for a radius below 1.
 */
package tv.fun.orange.commonres.c;

import android.graphics.Bitmap;
import android.util.Log;

public class StackBlur {

    public StackBlur() {
    }

    /**
     * Returns a blurred mutable copy in the source's config and leaves the source pixels as they
     * were; the copy is made before the radius check, so a radius of 0 or less still allocates it
     * and then returns null.
     */
    public Bitmap blur(Bitmap original, int radius) {
        Bitmap bitmap = original.copy(original.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e("pix", width + " " + height + " " + pixelCount);
        // Reads the pixels as packed ARGB ints in row-major order with a stride of width, so the
        // pixel at (x, y) sits at index y*width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int maxX = width - 1;
        int maxY = height - 1;
        // div is the window length: radius 2 gives div 5, the centre pixel plus two on each side.
        int div = radius + radius + 1;

        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];

        // Both passes use this array: the horizontal pass caches clamped column indices in it, and
        // the vertical pass overwrites it with clamped row offsets, so it needs max(width, height)
        // entries.
        int[] offsets = new int[Math.max(width, height)];
        // The triangular weights 1, 2, …, radius+1, …, 2, 1 add up to (radius+1)², computed here
        // as halfDiv², and divTable turns any weighted sum into its average. For radius 2: halfDiv
        // 3, divSum 9, and 1+2+3+2+1 = 9. A window of all 255 sums to 2295, below the table size
        // of 2304, so lookups stay in range.
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        int[] divTable = new int[256 * divSum];
        for (int j = 0; j < 256 * divSum; j++) {
            divTable[j] = j / divSum;
        }

        // ring buffer holding the r, g, b values inside the blur window
        int[][] stack = new int[div][3];
        // radiusPlusOne is the centre weight; a tap k steps from the centre gets radiusPlusOne
        // minus |k|.
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < height; y++) {
            // r_sum holds the weighted window total, r_out sums the plain values of the centre and
            // the taps to its left, and r_in sums the taps to its right. Sliding one step lowers
            // every left weight by one and raises every right weight by one, which is why both
            // sums are kept.
            int r_sum = 0, g_sum = 0, b_sum = 0, r_out = 0, g_out = 0, b_out = 0, r_in = 0, g_in = 0, b_in = 0;
            for (int k = -radius; k <= radius; k++) {
                // Fills the starting window for x = 0. Taps left of the row repeat the first
                // pixel, and the index is clamped to maxX, so a row narrower than the radius
                // repeats its last pixel.
                int pixel = pixels[yi + Math.min(maxX, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = (pixel & 0x0000ff);
                int weight = radiusPlusOne - Math.abs(k);
                r_sum += entry[0] * weight;
                g_sum += entry[1] * weight;
                b_sum += entry[2] * weight;
                if (k > 0) {
                    r_in += entry[0];
                    g_in += entry[1];
                    b_in += entry[2];
                } else {
                    r_out += entry[0];
                    g_out += entry[1];
                    b_out += entry[2];
                }
            }
            // sp is the ring slot of the current centre; it starts at radius because stack[k +
            // radius] was filled for k from -radius to radius.
            int sp = radius;
            for (int x = 0; x < width; x++) {
                // Emits the average for pixel x before the window moves, storing channel values
                // 0..255 for the vertical pass.
                reds[yi] = divTable[r_sum];
                greens[yi] = divTable[g_sum];
                blues[yi] = divTable[b_sum];
                // Moving right takes one weight step off every tap in the left half, centre
                // included.
                r_sum -= r_out;
                g_sum -= g_out;
                b_sum -= b_out;
                // The slot radius steps behind the centre holds the leftmost tap, which leaves the
                // window; it is removed from the left sum and reused for the incoming pixel.
                int[] entry = stack[(sp - radius + div) % div];
                r_out -= entry[0];
                g_out -= entry[1];
                b_out -= entry[2];
                if (y == 0) {
                    // Column offsets are the same for every row, so they are computed only during
                    // row 0; incoming taps past the right edge repeat the last pixel.
                    offsets[x] = Math.min(x + radius + 1, maxX);
                }
                // yw is the start of the current row, so this reads the incoming tap at column x +
                // radius + 1, clamped.
                int pixel = pixels[yw + offsets[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = (pixel & 0x0000ff);
                r_in += entry[0];
                g_in += entry[1];
                b_in += entry[2];
                // With the new tap added, each tap in the right half gains one weight step, the
                // new one entering at weight 1.
                r_sum += r_in;
                g_sum += g_in;
                b_sum += b_in;
                // The centre advances, and the tap that becomes the new centre moves from the
                // right sum into the left sum, since the left sum includes the centre.
                sp = (sp + 1) % div;
                int[] next = stack[(sp % div)];
                r_out += next[0];
                g_out += next[1];
                b_out += next[2];
                r_in -= next[0];
                g_in -= next[1];
                b_in -= next[2];
                yi++;
            }
            // yw moves to the next row; yi has already advanced by width inside the loop.
            yw += width;
        }
        // vertical pass
        for (int x = 0; x < width; x++) {
            // Runs the same sliding window down each column. It reads the horizontally blurred
            // channel arrays rather than the packed pixels, so the result is blurred in both
            // directions.
            int r_sum = 0, g_sum = 0, b_sum = 0, r_out = 0, g_out = 0, b_out = 0, r_in = 0, g_in = 0, b_in = 0;
            // yp is the row offset (row times width) of the window's top tap, starting radius rows
            // above the image.
            int yp = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                // Rows above the top are clamped to row 0, so taps with negative rows repeat the
                // first row.
                int index = Math.max(0, yp) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(k);
                r_sum += reds[index] * weight;
                g_sum += greens[index] * weight;
                b_sum += blues[index] * weight;
                if (k > 0) {
                    r_in += entry[0];
                    g_in += entry[1];
                    b_in += entry[2];
                } else {
                    r_out += entry[0];
                    g_out += entry[1];
                    b_out += entry[2];
                }
                // yp stops advancing once k reaches maxY, so in an image with fewer rows than the
                // window the lower taps repeat the last row.
                if (k < maxY) {
                    yp += width;
                }
            }
            int pos = x;
            int sp = radius;
            for (int y = 0; y < height; y++) {
                // Keeps the alpha byte of the source pixel and packs the averaged red, green and
                // blue into the other bytes. pixels still holds source values here because the
                // horizontal pass wrote only to the channel arrays.
                pixels[pos] = (0xff000000 & pixels[pos]) | (divTable[r_sum] << 16) | (divTable[g_sum] << 8) | divTable[b_sum];
                r_sum -= r_out;
                g_sum -= g_out;
                b_sum -= b_out;
                int[] entry = stack[(sp - radius + div) % div];
                r_out -= entry[0];
                g_out -= entry[1];
                b_out -= entry[2];
                if (x == 0) {
                    // Row offsets are pre-multiplied by width and cached during column 0,
                    // overwriting the horizontal pass's column indices before any of them is read.
                    offsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int p = x + offsets[y];
                entry[0] = reds[p];
                entry[1] = greens[p];
                entry[2] = blues[p];
                r_in += entry[0];
                g_in += entry[1];
                b_in += entry[2];
                r_sum += r_in;
                g_sum += g_in;
                b_sum += b_in;
                sp = (sp + 1) % div;
                int[] next = stack[sp];
                r_out += next[0];
                g_out += next[1];
                b_out += next[2];
                r_in -= next[0];
                g_in -= next[1];
                b_in -= next[2];
                // pos steps one row down within column x.
                pos += width;
            }
        }
        Log.e("pix", width + " " + height + " " + pixelCount);
        // Writes the blurred pixels back into the copy, which is the bitmap returned.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Same stack blur as blur, without logging. With inPlace true it writes into and returns the
     * original bitmap, which must then be mutable for setPixels; otherwise it blurs and returns a
     * mutable copy.
     */
    public static Bitmap blurOptionallyInPlace(Bitmap original, int radius, boolean inPlace) {
        Bitmap bitmap;
        if (inPlace) {
            bitmap = original;
        } else {
            bitmap = original.copy(original.getConfig(), true);
        }
        // For a radius below 1 it returns null; in in-place mode the original pixels are left as
        // they were, since nothing has been written yet.
        if (radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int maxX = width - 1;
        int maxY = height - 1;
        int div = radius + radius + 1;

        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];

        int[] offsets = new int[Math.max(width, height)];
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        // The table grows with the square of the radius: radius 10 gives div 21, halfDiv 11,
        // divSum 121 and 30976 entries.
        int[] divTable = new int[256 * divSum];
        for (int j = 0; j < 256 * divSum; j++) {
            divTable[j] = j / divSum;
        }

        // ring buffer holding the r, g, b values inside the blur window
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < height; y++) {
            // Each row is blurred into reds, greens and blues exactly as in blur, with the same
            // sum and ring-buffer steps.
            int r_sum = 0, g_sum = 0, b_sum = 0, r_out = 0, g_out = 0, b_out = 0, r_in = 0, g_in = 0, b_in = 0;
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[yi + Math.min(maxX, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = (pixel & 0x0000ff);
                int weight = radiusPlusOne - Math.abs(k);
                r_sum += entry[0] * weight;
                g_sum += entry[1] * weight;
                b_sum += entry[2] * weight;
                if (k > 0) {
                    r_in += entry[0];
                    g_in += entry[1];
                    b_in += entry[2];
                } else {
                    r_out += entry[0];
                    g_out += entry[1];
                    b_out += entry[2];
                }
            }
            int sp = radius;
            for (int x = 0; x < width; x++) {
                reds[yi] = divTable[r_sum];
                greens[yi] = divTable[g_sum];
                blues[yi] = divTable[b_sum];
                r_sum -= r_out;
                g_sum -= g_out;
                b_sum -= b_out;
                int[] entry = stack[(sp - radius + div) % div];
                r_out -= entry[0];
                g_out -= entry[1];
                b_out -= entry[2];
                if (y == 0) {
                    offsets[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[yw + offsets[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = (pixel & 0x0000ff);
                r_in += entry[0];
                g_in += entry[1];
                b_in += entry[2];
                r_sum += r_in;
                g_sum += g_in;
                b_sum += b_in;
                sp = (sp + 1) % div;
                int[] next = stack[(sp % div)];
                r_out += next[0];
                g_out += next[1];
                b_out += next[2];
                r_in -= next[0];
                g_in -= next[1];
                b_in -= next[2];
                yi++;
            }
            yw += width;
        }
        // vertical pass
        for (int x = 0; x < width; x++) {
            // Each column then reads those channel arrays, with rows clamped at the top and bottom
            // edges.
            int r_sum = 0, g_sum = 0, b_sum = 0, r_out = 0, g_out = 0, b_out = 0, r_in = 0, g_in = 0, b_in = 0;
            int yp = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.max(0, yp) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(k);
                r_sum += reds[index] * weight;
                g_sum += greens[index] * weight;
                b_sum += blues[index] * weight;
                if (k > 0) {
                    r_in += entry[0];
                    g_in += entry[1];
                    b_in += entry[2];
                } else {
                    r_out += entry[0];
                    g_out += entry[1];
                    b_out += entry[2];
                }
                if (k < maxY) {
                    yp += width;
                }
            }
            int pos = x;
            int sp = radius;
            for (int y = 0; y < height; y++) {
                // Alpha comes from the source pixel; only the RGB bytes are replaced.
                pixels[pos] = (0xff000000 & pixels[pos]) | (divTable[r_sum] << 16) | (divTable[g_sum] << 8) | divTable[b_sum];
                r_sum -= r_out;
                g_sum -= g_out;
                b_sum -= b_out;
                int[] entry = stack[(sp - radius + div) % div];
                r_out -= entry[0];
                g_out -= entry[1];
                b_out -= entry[2];
                if (x == 0) {
                    offsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int p = x + offsets[y];
                entry[0] = reds[p];
                entry[1] = greens[p];
                entry[2] = blues[p];
                r_in += entry[0];
                g_in += entry[1];
                b_in += entry[2];
                r_sum += r_in;
                g_sum += g_in;
                b_sum += b_in;
                sp = (sp + 1) % div;
                int[] next = stack[sp];
                r_out += next[0];
                g_out += next[1];
                b_out += next[2];
                r_in -= next[0];
                g_in -= next[1];
                b_in -= next[2];
                pos += width;
            }
        }
        // With inPlace the blur lands in original itself; otherwise the copy carries it.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
