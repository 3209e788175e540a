/*
 * Binding for a pair of TextViews fed by two strings. setFirstText and setSecondText each store
 * their string, set a flag and request a rebind. executeBindings then writes only the views whose
 * own flag, or the invalidate-all flag 4, is set.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import screen.time.tracker.digital.health.R;

public final class TwoTextBinding extends LayoutBinding {

    public final TextView firstView;
    public final TextView secondView;
    public final TextView firstTitle;
    public final TextView secondTitle;

    /**
     * Flag 2 marks firstText, flag 1 marks secondText, and invalidateAll sets 4; every change
     * happens under this object's lock.
     */
    public long dirtyFlags;
    public String firstText;
    public String secondText;

    public TwoTextBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2) {
        super(view, 0, dataBindingComponent);
        firstView = textView;
        secondView = textView2;
        // Looked up once from the root; the result is null if the view has no child with that id.
        firstTitle = view.findViewById(R.id.first_title);
        secondTitle = view.findViewById(R.id.second_title);
    }

    public final void setFirstText(String firstText) {
        // The string is stored before the flag, so executeBindings, which reads it after clearing
        // the flags, sees the new value.
        this.firstText = firstText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyChange();
        this.requestRebind();
    }
    public final void setSecondText(String secondText) {
        this.secondText = secondText;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = this.secondText;
        String str2 = this.firstText;

        // Example: after setSecondText alone j is 1, so 1 & 6 is 0 and firstView is left as it is,
        // while 1 & 5 updates secondView.
        if ((j & 6) != 0L) {
          TextViewBindingAdapter.setText(this.firstView, str2);
        }
        if ((j & 5) != 0L) {
          TextViewBindingAdapter.setText(this.secondView, str);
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
            // 4 passes both masks in executeBindings, so the next pass rewrites both views.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
