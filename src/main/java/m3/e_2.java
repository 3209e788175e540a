package m3;

import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity;

/** Injects the launcher activity's fields. */
public interface e_2 {
    void injectLauncherActivity(LauncherActivity activity);
}
