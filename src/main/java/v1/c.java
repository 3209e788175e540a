package v1;

/**
 * A listener that CompatUtils caches once registered.
 */
public interface c {
}
