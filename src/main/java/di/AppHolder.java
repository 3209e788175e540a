package di;

import android.app.Application;

import com.facebook.appevents.i_2;

import app.notifications.scheduling.ProviderLambda;
import g9.n;

public final class AppHolder {

    public final Application application;

    public final n lazyInstance;

    public AppHolder(final Application application) {
        this.application = application;
        // application is assigned first because the provider lambda receives this holder.
        lazyInstance = i_2.k(new ProviderLambda(this, 15));
    }
}
