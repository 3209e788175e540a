package a9;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Builds a fragment component for each fragment of an activity. */
public interface g_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {
}
