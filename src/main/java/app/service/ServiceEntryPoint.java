package app.service;

import dagger.hilt.android.components.ServiceComponent;

/**
 * What the service component offers the app's services: the notification listener takes its
 * dependencies from a component of this type, which Hilt's service component builder returns.
 */
public interface ServiceEntryPoint extends ServiceComponent {
}
