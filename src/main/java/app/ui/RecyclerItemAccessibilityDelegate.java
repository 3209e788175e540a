/*
 * A RecyclerView accessibility delegate whose item delegate is an AccessibilityDelegateWrapper of
 * kind 0. That wrapper forwards to the inherited item delegate and reads the item's adapter
 * position from this RecyclerView.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class RecyclerItemAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final RecyclerViewAccessibilityDelegate.ItemDelegate delegate;
    public final AccessibilityDelegateWrapper itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerItemAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        // Keeps the inherited e so the wrapper can forward to it, since j returns the wrapper
        // instead.
        this.delegate = e;
        this.itemDelegate = new AccessibilityDelegateWrapper(this, 0);
        // Assigned after the wrapper is built; the wrapper reads it only in its callbacks, and the
        // field is set by then.
        this.recyclerView = recyclerView;
    }

    @Override
    public final X.b_2 j() {
        return this.itemDelegate;
    }
}
