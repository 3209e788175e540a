/*
 * When c runs, this releases the list adapter of one of four home-screen fragments. viewType is
 * fixed at construction and picks which fragment and binding class the stored objects are cast to.
 * Both the fragment's adapter field and the matching RecyclerView's adapter are then set to null.
 * The caller must pair the int with the right fragment and binding, or c fails with
 * ClassCastException.
 */
package app.home.tasks;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.C_2;
import androidx.lifecycle.e_2;

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment;
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment;
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment;
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment;

import ui.binding.DailyUsageBindingBase;
import ui.binding.RecyclerBinding;

import V0.ViewBinding;

// Drops the adapter of the fragment chosen by viewType and detaches it from the binding's list
public final class FragmentViewDestroyObserver implements e_2 {
    /**
     * 0 means ListOfAppsDialogFragment, 1 means ListOfCategoriesDialogFragment and 2 means
     * HomeDailyUsageFragment; any other value, such as 3 or -1, falls to HomeWeeklyUsageFragment.
     */
    public final int viewType;
public final Fragment fragment;
public final ViewBinding binding;

    public FragmentViewDestroyObserver(
            final Fragment fragment,
            final ViewBinding binding,
            final int index) {
        super();
        this.viewType = index;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void c(final C_2 owner) {
        final var type = this.viewType;
        final var fragment = this.fragment;
        final var binding = this.binding;
        // Each case clears both references, so after this call neither the fragment nor the list
        // holds the adapter.
        switch (type) {
            case 0: {
                final var target = (ListOfAppsDialogFragment) fragment;
                target.adapter = null;
                ((RecyclerBinding) binding).recyclerView.setAdapter(null);
                break;
            }
            case 1: {
                final var target = (ListOfCategoriesDialogFragment) fragment;
                target.adapter = null;
                ((RecyclerBinding) binding).recyclerView.setAdapter(null);
                break;
            }
            case 2: {
                final var target = (HomeDailyUsageFragment) fragment;
                target.adapter = null;
                ((DailyUsageBindingBase) binding).mAppsRv.setAdapter(null);
                break;
            }
            default: {
                final var target = (HomeWeeklyUsageFragment) fragment;
                target.adapter = null;
                ((DailyUsageBindingBase) binding).mAppsRv.setAdapter(null);
                break;
            }
        }
    }
}
