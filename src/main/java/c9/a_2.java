package c9;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the app's generated components (singleton, service, view model and receiver
 * components), as Hilt's GeneratedComponent does.
 */
public interface a_2 extends GeneratedComponent {
}
