package layers;

/**
 * The layer whose animation the built content belongs to.
 */
public final class AnimationContext {
}
