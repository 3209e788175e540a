package app.injection;

import androidx.lifecycle.C_2;

import app.ads.AdManager;

import com.garlano.digital_health_android.JalneZoApplication;

public final class ConsentResumeObserver implements androidx.lifecycle.e_2 {
    public final JalneZoApplication application;

    public ConsentResumeObserver(JalneZoApplication jalneZoApplication) {
        this.application = jalneZoApplication;
    }

    @Override // androidx.lifecycle.e_2
    public final void f(C_2 owner) {
        AdManager adManager = this.application.getAdManager();
        // This waits on any other code synchronized on the same manager. The isActive result is
        // discarded.
        synchronized (adManager) {
            adManager.isActive();
        }
    }
}
