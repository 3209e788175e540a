/*
 * Fills AppDetailActivity's injected members by casting the given component and calling its
 * injectAppDetailActivity with this activity.
 */
package com.garlano.digital_health_android.ui.screens.main.appdetail;

/** Injection base of AppDetailActivity. */
public abstract class Hilt_AppDetailActivity extends y7.d_2 {
    @Override
    protected void injectMembers(Object component) {
        ((o3.n) component).injectAppDetailActivity((AppDetailActivity) this);
    }
}
