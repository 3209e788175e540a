package keyframes;

import app.animation2.AnimatableValue;

import java.util.List;

/**
 * An animatable value backed by its keyframes; kind records how the subclass reads them.
 */
public abstract class KeyframeBase implements AnimatableValue {
    public final Object data;
    public final int kind;

    protected KeyframeBase(Object data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public List getKeyframes() {
        return (List) data;
    }

    /**
     * With at most one keyframe the value never changes over time.
     */
    @Override
    public boolean isStatic() {
        return getKeyframes().size() <= 1;
    }
}
