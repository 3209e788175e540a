package com.garlano.digital_health_android.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * What Hilt generates under the @AndroidEntryPoint receivers: the first onReceive has the
 * application's component, which implements Injector, fill the receiver's @Inject fields.
 */
public abstract class HiltBroadcastReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    /** Implemented by the app's component: sets the @Inject fields of the receiver it is given. */
    public interface Injector {
        void injectReceiver(BroadcastReceiver receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((Injector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReceiver(this);
                    injected = true;
                }
            }
        }
    }
}
