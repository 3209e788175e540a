/*
 * Entry point for markers, views and c9.a_2 that holds nothing but the AppComponent passed to its
 * constructor.
 */
package app.injection;

import app.chart.marker.MarkerEntryPoint;

public final class AppBroadcastListener implements MarkerEntryPoint, dagger.hilt.android.components.ViewComponent, c9.a_2 {
    public final AppComponent container;

    public AppBroadcastListener(AppComponent appComponent) {
        this.container = appComponent;
    }
}
