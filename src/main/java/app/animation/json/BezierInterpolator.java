package app.animation.json;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * BezierInterpolator is an implementation of {@link Interpolator} that follows
 * a Bezier curve from (0, 0) to (1, 1).
 */
public class BezierInterpolator implements Interpolator {

    /**
     * Arc-length spacing between sampled points. A smaller value raises the sample count and
     * memory use.
     */
    public static final float PRECISION = 0.002f;

    public final float[] xValues;
    public final float[] yValues;

    /**
     * Create a BezierInterpolator for a quadratic bezier curve.
     *
     * @param x1 The x of the control point of the quadratic bezier curve.
     * @param y1 The y of the control point of the quadratic bezier curve.
     */
    public BezierInterpolator(float x1, float y1) {
        this(path(x1, y1));
    }

    public static Path path(float x1, float y1) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(x1, y1, 1f, 1f);
        return path;
    }

    /**
     * Create a BezierInterpolator for a cubic bezier curve.
     *
     * @param x1 The x of the first control point of the cubic bezier curve.
     * @param y1 The y of the first control point of the cubic bezier curve.
     * @param x2 The x of the second control point of the cubic bezier curve.
     * @param y2 The y of the second control point of the cubic bezier curve.
     */
    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this(path(x1, y1, x2, y2));
    }

    public static Path path(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(x1, y1, x2, y2, 1f, 1f);
        return path;
    }

    public BezierInterpolator(Path path) {
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        final float pathLength = pathMeasure.getLength();
        // The fixed endpoints (0,0) and (1,1) make the length at least √2, so a straight curve
        // gives (int)(1.414/0.002)+1 = 708 samples.
        final int numPoints = (int) (pathLength / PRECISION) + 1;

        xValues = new float[numPoints];
        yValues = new float[numPoints];

        final float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Samples are spaced evenly by arc length, not by curve parameter, from distance 0 to
            // the full length.
            final float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float x) {
        // Inputs outside 0..1 are clamped to the curve's end values.
        if (x <= 0f) {
            return 0f;
        } else if (x >= 1f) {
            return 1f;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // The search assumes xValues never decrease, and narrows to two neighbouring samples that
        // bracket x.
        while ((endIndex - startIndex) > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (x < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        final float xRange = xValues[endIndex] - xValues[startIndex];
        // Neighbouring samples with equal x would divide by zero, so the earlier y is returned.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        final float tInRange = x - xValues[startIndex];
        final float fraction = tInRange / xRange;

        final float startY = yValues[startIndex];
        final float endY = yValues[endIndex];
        // Linear blend between the two samples. An x halfway between them gives the midpoint of
        // their y values.
        return startY + (fraction * (endY - startY));
    }

}
