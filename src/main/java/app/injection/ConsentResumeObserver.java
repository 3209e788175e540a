/*
 * Lifecycle observer that, on each resume, locks the application's AdManager and calls isActive on
 * it, ignoring the result.
 */
package app.injection;

import androidx.lifecycle.LifecycleOwner;

import app.ads.AdManager;

import com.garlano.digital_health_android.JalneZoApplication;

public final class ConsentResumeObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final JalneZoApplication application;

    public ConsentResumeObserver(JalneZoApplication jalneZoApplication) {
        this.application = jalneZoApplication;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        AdManager adManager = this.application.getAdManager();
        // The call runs while holding the AdManager's own monitor, so it is serialized with other
        // code that locks on the same object.
        synchronized (adManager) {
            adManager.isActive();
        }
    }
}
