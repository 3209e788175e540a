/*
 * Keyframe base whose data, passed through with its type code, always becomes a
 * SingleKeyframeAnimatable.
 */
package app.animation2;

import keyframes.KeyframeBase;

import animations.KeyframeAnimatable;
import animations.SingleKeyframeAnimatable;

import java.util.List;

public final class SingleKeyframeFactory extends KeyframeBase {
    @Override
    public final KeyframeAnimatable createKeyframeAnimatable() {
        // The data must be a List, or this cast throws ClassCastException.
        return new SingleKeyframeAnimatable((List) this.data);
    }

    public SingleKeyframeFactory(Object data, int type) {
        super(data, type);
    }
}
