/*
 * Concrete binding for the list container layout, whose only bound value is the toolbar subtitle.
 * After invalidateAll, executeBindings puts the back string into toolbarBinding and runs its
 * pending bindings.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import screen.time.tracker.digital.health.R;

import layouts.IncludedLayouts;

import androidx.databinding.DataBindingComponent;

public final class ListContainerBindingImpl extends ListContainerBinding {

    public long dirtyFlags;

    /**
     * The 4 slots cover indices 0 to 3: view 0 holds the toolbar include at index 1, and the two
     * mapped ids take 2 and 3.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(4);
    public static final SparseIntArray VIEW_IDS;

    static {
        String layouts[] = new String[1];
        layouts[0] = "custom_toolbar";
        INCLUDES.setIncludes(0, new int[]{1}, new int[]{R.layout.custom_toolbar}, layouts);

        VIEW_IDS = new SparseIntArray();

        // These ids come from the framework's android.R, not from the app's R.
        VIEW_IDS.put(android.R.id.list_container, 2);
        VIEW_IDS.put(android.R.id.empty, 3);
    }

    public ListContainerBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                    FrameLayout frameLayout, ToolbarBinding toolbarBinding) {
        super(dataBindingComponent, view, frameLayout, toolbarBinding);
    }

    @Override
    public final void executeBindings() {
        long j;
        // Reads and clears under the lock, so a flag set during the pass is not lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            // Trace: invalidateAll sets 2, so this line runs and setSubtitle sets flag 1 on the
            // toolbar. The toolbar's executeBindings, called next, then writes the string into its
            // titleView.
            this.toolbarBinding.setSubtitle(this.root.getResources().getString(R.string.TRANS_BACK));
        }
        this.toolbarBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }
}
