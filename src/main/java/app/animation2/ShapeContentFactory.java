/*
 * Holds a t_2 value, a path AnimatableValue and seven keyframe factories in final fields, plus one
 * mutable flag; its content conversion yields null for every input.
 */
package app.animation2;

import com.facebook.t_2;

import tasks.LayerModel;
import tasks.TaskContext;

import content.Content;

import model.ContentModel;

import layers.AnimationContext;

public final class ShapeContentFactory implements ContentModel {
    public final t_2 shapeContext;
    public final AnimatableValue pathData;
    public final KeyframeValueFactory opacityFactory;
    public final SingleKeyframeFactory strokeFactory;
    public final KeyframeValueFactory fillFactory;
    public final SingleKeyframeFactory gradientFactory;
    public final SingleKeyframeFactory dashFactory;
    public final SingleKeyframeFactory trimFactory;
    public final SingleKeyframeFactory roundCornersFactory;
    public boolean hasChanged = false;

    @Override
    public final Content toContent(TaskContext taskContext, LayerModel layerModel, AnimationContext animationContext) {
        // Returns null whatever the arguments, so a caller never gets a Content from this model.
        return null;
    }

    public ShapeContentFactory() {
        // Leaves every field null, so code reading any factory from such an instance must handle
        // null.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter names differ from the fields they fill (strokeWidth to strokeFactory,
     * gradientHeight to dashFactory, impact to trimFactory, angle to roundCornersFactory); only
     * argument order decides.
     */
    public ShapeContentFactory(t_2 visibility, AnimatableValue pathData, KeyframeValueFactory opacity, SingleKeyframeFactory strokeWidth, KeyframeValueFactory color, SingleKeyframeFactory gradientColor, SingleKeyframeFactory gradientHeight, SingleKeyframeFactory impact, SingleKeyframeFactory angle) {
        this.shapeContext = visibility;
        this.pathData = pathData;
        this.opacityFactory = opacity;
        this.strokeFactory = strokeWidth;
        this.fillFactory = color;
        this.gradientFactory = gradientColor;
        this.dashFactory = gradientHeight;
        this.trimFactory = impact;
        this.roundCornersFactory = angle;
    }
}
