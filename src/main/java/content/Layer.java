package content;

/**
 * A named piece of drawn content that key paths can resolve to.
 */
public interface Layer {
    String getName();
}
