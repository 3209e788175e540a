package animations;

import java.util.List;

/**
 * A keyframe animation of path values.
 */
public final class PathKeyframeAnimatable extends KeyframeAnimatable {
    public PathKeyframeAnimatable(List keyframes) {
        super(keyframes);
    }
}
