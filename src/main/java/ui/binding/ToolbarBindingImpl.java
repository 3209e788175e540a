/*
 * Concrete toolbar binding built from an array of root views. mapBindings collects the views into
 * three slots, and the constructor casts those slots to the toolbar, title and back icon, tags
 * each root with this binding, then invalidates. setSubtitle sets flag 1, and executeBindings
 * copies subtitleText into titleView when flag 1 or flag 2 is set.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import screen.time.tracker.digital.health.R;

import databinding.LayoutBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ToolbarBindingImpl extends ToolbarBinding {

    /**
     * The invalidateAll call at the end of the constructor replaces this with 2.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // custom_toolbar_back goes into slot 2, which the constructor casts to ImageView.
        VIEW_IDS.put(R.id.custom_toolbar_back, 2);
    }

    public ToolbarBindingImpl(View[] views) {
        // views must not be empty, because views[0] becomes the root.
        this(views, mapBindings(views));
    }

    // Collects the bound views of every root view into one shared array.
    public static Object[] mapBindings(View[] views) {
        // Three slots, since the highest index used is 2.
        Object[] bindings = new Object[3];
        for (int i = 0; i < views.length; i++) {
            LayoutBinding.fillBindings(views[i], bindings, null, ToolbarBindingImpl.VIEW_IDS, true);
        }
        return bindings;
    }

    private ToolbarBindingImpl(View[] views, Object[] objArr) {
        super(null, views[0], (ImageView) objArr[2], (TextView) objArr[1], (Toolbar) objArr[0]);
        titleView.setTag(null);
        toolbar.setTag(null);
        for (View tmpView : views) {
            tmpView.setTag(R.id.dataBinding, this);
        }
        // Ensures the first executeBindings writes titleView, even though subtitleText may still
        // be null then.
        invalidateAll();
    }

    @Override
    public final void setSubtitle(String str) {
        this.subtitleText = str;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = this.subtitleText;
        // Example: setSubtitle alone leaves j = 1 and invalidateAll alone leaves j = 2. Either
        // passes the mask of 3, while j = 0 skips the write.
        if ((j & 3) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, str);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
