package d9;

/**
 * The provider type the component's bindings implement, as Dagger's generated code uses
 * dagger.internal.Provider.
 */
public interface c<T> extends dagger.internal.Provider<T> {
}
