package animations;

import java.util.List;

/**
 * A keyframe animation of point values; kind tells which value of the owner it animates.
 */
public final class PointKeyframeAnimatable extends KeyframeAnimatable {
    public final int kind;

    public PointKeyframeAnimatable(List keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }
}
