package animations;

import java.util.List;

/**
 * An animation over a list of keyframes, made by an animatable value.
 */
public abstract class KeyframeAnimatable {
    public final List keyframes;

    protected KeyframeAnimatable(List keyframes) {
        this.keyframes = keyframes;
    }
}
