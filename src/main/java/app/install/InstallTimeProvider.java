/*
 * Looks up when a package was first installed, through a PackageManager held behind a Lazy so it
 * is built on first use. It also keeps a fixed set of fourteen package names built in the
 * constructor.
 */
package app.install;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.notifications.scheduling.ProviderLambda;

import com.facebook.appevents.i_2;

import kotlin.Lazy;

import sets.Sets;

import app.threading2.IoDispatcher;

import java.util.Set;

public final class InstallTimeProvider {
    public final IoDispatcher dependencies;
    public final Lazy<PackageManager> packageManager;
    public final Application application;
    public final Set systemPackages;

    /**
     * Returns the first install time in milliseconds since the epoch, or null when the package is
     * not found; in that case the stack trace is printed, not rethrown.
     */
    public final Long getFirstInstallTime(String packageName) {
        PackageInfo packageInfo;
        long installTime;
        try {
            // getValue builds the PackageManager on the first call and reuses it afterwards.
            PackageManager packageManager = (PackageManager) this.packageManager.getValue();
            // Flag 0 asks for no extra package details; only firstInstallTime is read.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            installTime = packageInfo.firstInstallTime;
            Long value = new Long(installTime);
            return value;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
            return null;
        }
    }

    public InstallTimeProvider(Application application, IoDispatcher dependencies) {
        super();
        this.application = application;
        this.dependencies = dependencies;
        this.packageManager = i_2.k(new ProviderLambda(this, 7));
        // Slots 0 to 13 are all filled and every name differs, so deduplication drops no entry
        // from the set.
        String[] objectArray = new String[14];
        objectArray[0] = "com.android.dialer";
        String str = "com.google.android.youtube";
        objectArray[1] = str;
        objectArray[2] = "com.google.android.calculator";
        objectArray[3] = "com.google.android.apps.messaging";
        objectArray[4] = "com.google.android.calendar";
        objectArray[5] = "com.google.android.apps.photos";
        objectArray[6] = "com.google.android.apps.maps";
        objectArray[7] = "com.google.android.gm";
        objectArray[8] = "com.google.android.apps.docs";
        objectArray[9] = "com.android.settings";
        objectArray[10] = "com.android.calendar";
        objectArray[11] = "com.android.vending";
        String str2 = "com.google.android.googlequicksearchbox";
        objectArray[12] = str2;
        String str3 = "com.android.chrome";
        objectArray[13] = str3;
        Set asSet = Sets.ofArray(objectArray);
        this.systemPackages = asSet;
    }
}
