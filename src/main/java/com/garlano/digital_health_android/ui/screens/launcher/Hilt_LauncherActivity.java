/*
 * Fills LauncherActivity's injected members by casting the given component and calling its
 * injectLauncherActivity with this activity.
 */
package com.garlano.digital_health_android.ui.screens.launcher;

/** Injection base of LauncherActivity. */
public abstract class Hilt_LauncherActivity extends y7.d_2 {
    @Override
    protected void injectMembers(Object component) {
        ((m3.e_2) component).injectLauncherActivity((LauncherActivity) this);
    }
}
