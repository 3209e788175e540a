/*
 * A navigation event that carries a week-level app-detail argument. Equality and hash follow that
 * argument alone, so two events built from equal arguments compare equal and hash alike.
 */
package app.home.weekly;

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg;

public final class NavigateToDetailEvent implements NavigationEvent {

    public final AppDetailArg.Week appDetailArg;

    public NavigateToDetailEvent(AppDetailArg.Week week) {
        appDetailArg = week;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigateToDetailEvent)) return false;
        NavigateToDetailEvent navigateToDetailEvent = (NavigateToDetailEvent) obj;
        // Needs a non-null appDetailArg, as does hashCode; a null argument throws
        // NullPointerException in both.
        if (!appDetailArg.equals(navigateToDetailEvent.appDetailArg)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return appDetailArg.hashCode();
    }

    @Override
    public final String toString() {
        return "NavigateToDetailScreen(appDetailArg=" + appDetailArg + ")";
    }
}
