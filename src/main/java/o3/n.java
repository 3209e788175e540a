package o3;

import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity;

/** Injects the app detail activity's fields. */
public interface n {
    void injectAppDetailActivity(AppDetailActivity activity);
}
