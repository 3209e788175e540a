/*
 * Contract for animatable values: build a keyframe animatable, expose keyframes, report whether
 * static.
 */
package app.animation2;

import animations.KeyframeAnimatable;

import java.util.List;

public interface AnimatableValue {

    KeyframeAnimatable createKeyframeAnimatable();

    List getKeyframes();

    boolean isStatic();
}
