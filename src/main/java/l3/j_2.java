package l3;

import com.garlano.digital_health_android.ui.screens.MainActivity;

/** Injects the main activity's fields. */
public interface j_2 {
    void injectMainActivity(MainActivity activity);
}
