package carousel.debug;

/**
 * One keyline of a carousel; CarouselDebugDecoration draws a line for each one it holds.
 */
public final class Keyline {
}
