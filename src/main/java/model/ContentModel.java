package model;

import content.Content;
import layers.AnimationContext;
import tasks.LayerModel;
import tasks.TaskContext;

/**
 * A parsed model that builds its drawable content; models that only modify others build none.
 */
public interface ContentModel {
    Content toContent(TaskContext taskContext, LayerModel layerModel, AnimationContext animationContext);
}
