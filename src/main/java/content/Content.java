package content;

/**
 * A piece of drawable content built from a content model.
 */
public interface Content {
}
