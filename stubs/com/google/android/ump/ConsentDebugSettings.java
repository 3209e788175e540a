// Stand-in for the UMP consent SDK's ConsentDebugSettings.
package com.google.android.ump;

public final class ConsentDebugSettings {
}
