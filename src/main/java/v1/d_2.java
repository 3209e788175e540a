package v1;

/**
 * A delegate that CompatUtils caches once created.
 */
public interface d_2 {
}
