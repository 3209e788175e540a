package animations;

/**
 * A point animation whose x and y run as two separate keyframe animations.
 */
public final class SplitDimensionKeyframeAnimatable extends KeyframeAnimatable {
    public final SingleKeyframeAnimatable xAnimation;
    public final SingleKeyframeAnimatable yAnimation;

    public SplitDimensionKeyframeAnimatable(SingleKeyframeAnimatable xAnimation, SingleKeyframeAnimatable yAnimation) {
        super(java.util.Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }
}
