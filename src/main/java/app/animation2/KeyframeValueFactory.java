/*
 * Turns the inherited keyframe data into an animatable, choosing point, scalar or path kind from
 * the integer type code fixed at construction.
 */
package app.animation2;

import keyframes.KeyframeBase;

import animations.KeyframeAnimatable;
import animations.PathKeyframeAnimatable;
import animations.PointKeyframeAnimatable;
import animations.ScalarKeyframeAnimatable;

import java.util.List;

public final class KeyframeValueFactory extends KeyframeBase {
    public final int type;

    @Override
    public final KeyframeAnimatable createKeyframeAnimatable() {
        // Codes 0 and 2 give point modes 0 and 1, codes 1, 3 and 4 give scalar modes 0 to 2, code
        // 5 gives a path, and any other code (for example 7) falls back to point mode 2.
        switch (type) {
            case 0:
                return new PointKeyframeAnimatable((List) this.data, 0);
            case 2:
                return new PointKeyframeAnimatable((List) this.data, 1);
            case 1:
                return new ScalarKeyframeAnimatable((List) this.data, 0);
            case 3:
                return new ScalarKeyframeAnimatable((List) this.data, 1);
            case 4:
                return new ScalarKeyframeAnimatable((List) this.data, 2);
            case 5:
                return new PathKeyframeAnimatable((List) this.data);
            default:
                return new PointKeyframeAnimatable((List) this.data, 2);
        }
    }

    public KeyframeValueFactory(List list, int i) {
        // The base always gets 3 here whatever the type code; the list is passed on as the
        // keyframe data.
        super(list, 3);
        this.type = i;
    }
}
