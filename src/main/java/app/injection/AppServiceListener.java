package app.injection;

import app.service.ServiceEntryPoint;

/**
 * Serves the service entry point from the given container.
 */
public final class AppServiceListener implements ServiceEntryPoint, c9.a_2 {
    public final AppComponent container;

    public AppServiceListener(AppComponent appComponent) {
        this.container = appComponent;
    }
}
