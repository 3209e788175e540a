package tasks;

/**
 * The model of the layer tree that content is built for.
 */
public final class LayerModel {
}
