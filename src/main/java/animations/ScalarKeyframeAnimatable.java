package animations;

import java.util.List;

/**
 * A keyframe animation of scalar values; kind tells which value of the owner it animates.
 */
public final class ScalarKeyframeAnimatable extends KeyframeAnimatable {
    public final int kind;

    public ScalarKeyframeAnimatable(List keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }
}
