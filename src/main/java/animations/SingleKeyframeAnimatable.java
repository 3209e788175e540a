package animations;

import java.util.List;

/**
 * A keyframe animation of single values.
 */
public final class SingleKeyframeAnimatable extends KeyframeAnimatable {
    public SingleKeyframeAnimatable(List keyframes) {
        super(keyframes);
    }
}
