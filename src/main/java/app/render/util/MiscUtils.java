/*
 * Gathers small geometry and math helpers used in rendering: point addition, clamping, an integer
 * floor modulo that PathUtils uses when trimming paths, linear interpolation, building an android
 * Path from ShapeData curves, and matching layer names against a KeyPath.
 */
package app.render.util;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

import app.util.Helpers;
import content.Layer;
import model.CurveSegment;
import model.KeyPath;
import shape.ShapeData;

public abstract class MiscUtils {

    /**
     * Shared scratch point that each addShapeToPath call overwrites to track the previous vertex.
     */
    public static final PointF TEMP_POINT = new PointF();

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static float clamp(float f, float min, float max) {
        return Math.max(min, Math.min(max, f));
    }

    // Integer floor modulo: the result takes the sign of the divisor.
    public static int floorMod(float x, float y) {
        // Both arguments are truncated toward zero first. For floorMod(-3.5, 10): -3/10 is 0, the
        // signs differ and 0*10 != -3, so floor becomes -1 and the result is -3 - (-10) = 7. A
        // divisor whose magnitude is below 1 truncates to 0, and the division then throws
        // ArithmeticException.
        int xf = (int) x;
        int yf = (int) y;
        int floor = xf / yf;
        if ((xf ^ yf) < 0 && floor * yf != xf) {
            floor--;
        }
        return xf - (yf * floor);
    }

    public static void addShapeToPath(ShapeData shapeData, Path path) {
        path.reset();
        PointF vertex = shapeData.initialPoint;
        path.moveTo(vertex.x, vertex.y);
        PointF tempPoint = TEMP_POINT;
        tempPoint.set(vertex.x, vertex.y);
        for (int i = 0; i < shapeData.curves.size(); i++) {
            CurveSegment curveData = (CurveSegment) shapeData.curves.get(i);
            PointF cp1 = curveData.controlPoint1;
            PointF cp2 = curveData.controlPoint2;
            vertex = curveData.vertex;
            // Control points lying on the segment ends mean a straight line.
            if (cp1.equals(tempPoint) && cp2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            tempPoint.set(vertex.x, vertex.y);
        }
        if (shapeData.closed) {
            path.close();
        }
    }

    public static float lerp(float a, float b, float percentage) {
        return Helpers.INSTANCE.lerp(b, a, percentage, a);
    }

    public static void collectMatchingKeyPaths(KeyPath keyPath, int level, ArrayList keyPathList, KeyPath keyPath2, Layer content) {
        // On a name match at this level, builds new KeyPath objects from keyPath2 with the layer
        // name added to keys. The last of these has the layer as its resolvedElement and is
        // appended to keyPathList; on no match, the list is left unchanged.
        if (keyPath.matches(level, content.getName())) {
            String newPath = content.getName();
            KeyPath keyPath3 = new KeyPath(keyPath2);
            keyPath3.keys.add(newPath);
            keyPath2 = new KeyPath(keyPath3);
            keyPath2.resolvedElement = content;
            keyPathList.add(keyPath2);
        }
    }

}
