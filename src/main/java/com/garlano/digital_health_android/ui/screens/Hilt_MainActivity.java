/*
 * Fills MainActivity's injected members by passing this activity to the component's
 * injectMainActivity.
 */
package com.garlano.digital_health_android.ui.screens;

/** Injection base of MainActivity. */
public abstract class Hilt_MainActivity extends y7.d_2 {
    @Override
    protected void injectMembers(Object component) {
        ((l3.j_2) component).injectMainActivity((MainActivity) this);
    }
}
