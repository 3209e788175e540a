/*
 * Holds the Application and a Lazy that i_2.k builds from a ProviderLambda given this holder and
 * 15.
 */
package di;

import android.app.Application;

import com.facebook.appevents.i_2;

import app.notifications.scheduling.ProviderLambda;
import kotlin.Lazy;

public final class AppHolder {

    public final Application application;

    public final Lazy lazyInstance;

    public AppHolder(final Application application) {
        // application is assigned before the lambda is built, so the lambda already sees it set.
        this.application = application;
        lazyInstance = i_2.k(new ProviderLambda(this, 15));
    }
}
