/*
 * Provides path and matrix helpers for rendering that take reusable scratch objects (a
 * PathMeasure, two Paths, a float array) from ThreadLocalProvider fields instead of allocating
 * them per call. trimPath uses MiscUtils.floorMod to wrap a trimmed range around the end of a
 * path.
 */
package app.render.util;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

import pool.ThreadLocalProvider;

public abstract class PathUtils {

    public static final ThreadLocalProvider pathMeasureLocal = new ThreadLocalProvider(2);
    public static final ThreadLocalProvider pathLocal = new ThreadLocalProvider(3);
    public static final ThreadLocalProvider pathLocal2 = new ThreadLocalProvider(4);
    public static final float HALF_SQRT_2 = (float) (Math.sqrt(2.0) / 2.0);
    public static final ThreadLocalProvider matrixPointsLocal = new ThreadLocalProvider(5);

    // Trims the path in place to the range [startValue, endValue] shifted by offset, wrapping around its length.
    public static void trimPath(Path in, float startValue, float endValue, float offset) {
        PathMeasure pathMeasure = (PathMeasure) pathMeasureLocal.get();
        Path path = (Path) pathLocal.get();
        Path remainingPath = (Path) pathLocal2.get();
        pathMeasure.setPath(in, false);
        float pathLength = pathMeasure.getLength();
        // A start of 1 with an end of 0, or a span within 0.01 of the full length, leaves the path
        // whole. Paths shorter than one unit are also left unchanged.
        if (startValue == 1.0f && endValue == 0.0f) {
            return;
        }
        if (pathLength < 1.0f || Math.abs(endValue - startValue - 1.0f) < 0.01d) {
            return;
        }
        float startLength = pathLength * startValue;
        float endLength = endValue * pathLength;
        float newStartValue = Math.min(startLength, endLength);
        float newEndValue = Math.max(startLength, endLength);
        float offsetLength = offset * pathLength;
        newStartValue += offsetLength;
        newEndValue += offsetLength;

        // Example with length 100, start 0.2, end 0.9 and offset 0.5: lengths 20 and 90 shift to
        // 70 and 140. Only the end exceeds the length, so nothing wraps here. Since 140 > 100, the
        // segment from 70 is later joined with 0 to 40 taken from the path's start.
        if (newStartValue >= pathLength && newEndValue >= pathLength) {
            newStartValue = MiscUtils.floorMod(newStartValue, pathLength);
            newEndValue = MiscUtils.floorMod(newEndValue, pathLength);
        }
        if (newStartValue < 0.0f) {
            newStartValue = MiscUtils.floorMod(newStartValue, pathLength);
        }
        if (newEndValue < 0.0f) {
            newEndValue = MiscUtils.floorMod(newEndValue, pathLength);
        }
        // Equal ends after wrapping mean an empty range, so the path is cleared.
        if (newStartValue == newEndValue) {
            in.reset();
            return;
        }
        // A wrapped start beyond the end is moved below zero. The segment then runs from zero to
        // the end, and the else-if branch below appends the path's tail from length plus start up
        // to length.
        if (newStartValue >= newEndValue) {
            newStartValue -= pathLength;
        }
        path.reset();
        pathMeasure.getSegment(newStartValue, newEndValue, path, true);
        if (newEndValue > pathLength) {
            remainingPath.reset();
            pathMeasure.getSegment(0.0f, newEndValue % pathLength, remainingPath, true);
            path.addPath(remainingPath);
        } else if (newStartValue < 0.0f) {
            remainingPath.reset();
            pathMeasure.getSegment(pathLength + newStartValue, pathLength, remainingPath, true);
            path.addPath(remainingPath);
        }
        // The trimmed result replaces the contents of the caller's path.
        in.set(path);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {

        }
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    // Maps a unit diagonal vector through the matrix and measures its resulting length.
    public static float getMatrixScale(Matrix matrix) {
        // The diagonal (√2/2, √2/2) has length 1, so a uniform 2x scale maps it to length 2, and a
        // pure rotation keeps it at 1. Mapping the origin as well and subtracting it cancels any
        // translation.
        float[] pointArray = (float[]) matrixPointsLocal.get();
        pointArray[0] = 0.0f;
        pointArray[1] = 0.0f;
        pointArray[3] = pointArray[2] = HALF_SQRT_2;
        matrix.mapPoints(pointArray);
        return (float) Math.hypot(pointArray[2] - pointArray[0], pointArray[3] - pointArray[1]);
    }
}
