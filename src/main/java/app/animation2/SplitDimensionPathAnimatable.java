/*
 * Animates a position from two separate single-keyframe factories, one per axis, and joins their
 * animatables into one split-dimension animatable; it has no keyframe list of its own.
 */
package app.animation2;

import animations.KeyframeAnimatable;
import animations.SingleKeyframeAnimatable;
import animations.SplitDimensionKeyframeAnimatable;

import java.util.List;

public final class SplitDimensionPathAnimatable implements AnimatableValue {
    public final SingleKeyframeFactory xDimension;
    public final SingleKeyframeFactory yDimension;

    public SplitDimensionPathAnimatable(SingleKeyframeFactory xDimension, SingleKeyframeFactory yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final KeyframeAnimatable createKeyframeAnimatable() {
        KeyframeAnimatable xKeyframes = xDimension.createKeyframeAnimatable();
        KeyframeAnimatable yKeyframes = yDimension.createKeyframeAnimatable();
        // Both casts hold because SingleKeyframeFactory always builds a SingleKeyframeAnimatable.
        SingleKeyframeAnimatable xAnimatable = (SingleKeyframeAnimatable) xKeyframes;
        SingleKeyframeAnimatable yAnimatable = (SingleKeyframeAnimatable) yKeyframes;
        return new SplitDimensionKeyframeAnimatable(xAnimatable, yAnimatable);
    }

    @Override
    public final List getKeyframes() {
        // Keyframes live in the two axis factories, so there is no single list to return.
        String message = "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.";
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean isStatic() {
        // Static only if both axes are static; one animated axis makes the whole value animated.
        return xDimension.isStatic() && yDimension.isStatic();
    }

}
