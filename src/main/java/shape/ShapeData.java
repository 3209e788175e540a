package shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape outline: a start point and the cubic segments that follow it, optionally closed.
 */
public final class ShapeData {
    public final List curves = new ArrayList();
    public PointF initialPoint;
    public boolean closed;

    public ShapeData(PointF initialPoint, boolean closed, List curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves.addAll(curves);
    }
}
