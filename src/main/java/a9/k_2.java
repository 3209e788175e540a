package a9;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/** Builds a view component for each injected view of an activity. */
public interface k_2 extends ViewComponentManager.ViewComponentBuilderEntryPoint {
}
