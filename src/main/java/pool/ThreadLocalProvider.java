package pool;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * A per-thread scratch object; kind selects what each thread gets first: 2 a PathMeasure, 3 and 4
 * a Path, 5 a float[4] for two points.
 */
public final class ThreadLocalProvider extends ThreadLocal {
    public final int kind;

    public ThreadLocalProvider(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 2:
                return new PathMeasure();
            case 3:
            case 4:
                return new Path();
            case 5:
                return new float[4];
            default:
                throw new IllegalArgumentException("Unknown scratch kind " + kind);
        }
    }
}
