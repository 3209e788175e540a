/*
 * One accessibility delegate class serves several kinds of view. kind chooses the behaviour in
 * each callback, and target is the object that behaviour reads from. When filling node info, every
 * kind except 0 first passes the node to the inherited View.AccessibilityDelegate, then adds
 * checkable, checked, dismiss, hint or item details. Kind 0 hands the whole call to the
 * RecyclerView item delegate. g forwards actions for kind 0 and handles dismiss for kind 3, and c
 * adds the checked state for kind 1.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.data.UsageRepository;
import app.widget.ActionListener;
import app.widget.DismissibleView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class AccessibilityDelegateWrapper extends X.b_2 {

    // Selects which view's behaviour this delegate provides; target is that view or owner.
    public final int kind;
    public final Object target;

    /**
     * target must have the type that kind casts it to in the callbacks, otherwise they throw
     * ClassCastException; any kind outside 0 to 4 is treated as the toggle-group case.
     */
    public AccessibilityDelegateWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void d(View view, Y.e_2 nodeInfoCompat) {
        // -1 remains the position when the view has no view holder or, in the toggle-group case,
        // is not found among the group's children.
        int i = -1;
        Object obj = this.target;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        switch (this.kind) {
            case 0:
                // Kind 0 does not call the inherited delegate itself; the RecyclerView item
                // delegate fills the node.
                RecyclerItemAccessibilityDelegate recyclerItemAccessibilityDelegate = (RecyclerItemAccessibilityDelegate) obj;
                recyclerItemAccessibilityDelegate.delegate.d(view, nodeInfoCompat);
                RecyclerView recyclerView = recyclerItemAccessibilityDelegate.recyclerView;
                recyclerView.getClass();
                RecyclerView.ViewHolder viewHolder = RecyclerView.M(view);
                if (viewHolder != null) {
                    i = viewHolder.getAbsoluteAdapterPosition();
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof HomeFlagJob) {
                    ((HomeFlagJob) adapter).getItem(i);
                    return;
                }
                return;
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
                // Both flags are read from the button on every call, so the node reflects the
                // button's state at that moment.
                accessibilityNodeInfo.setCheckable(checkableImageButton.e);
                accessibilityNodeInfo.setChecked(checkableImageButton.d);
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                nodeInfoCompat.a.setCheckable(((NavigationMenuItemView) obj).x);
                return;
            case 3:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                // The dismiss action is added and the node is marked dismissable; g handles the
                // action when it is performed.
                nodeInfoCompat.a(AccessibilityNodeInfo.ACTION_DISMISS);
                nodeInfoCompat.a.setDismissable(true);
                return;
            case 4:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) obj;
                // A visibility of 0 is View.VISIBLE: while that view is shown, the hint offers a
                // switch to year selection, otherwise a switch to day selection.
                nodeInfoCompat.a.setHintText(picker.l.getVisibility() == 0 ? picker.getString(n6.i_2.mtrl_picker_toggle_to_year_selection) : picker.getString(n6.i_2.mtrl_picker_toggle_to_day_selection));
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                int staticValue = MaterialButtonToggleGroup.k;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                materialButtonToggleGroup.getClass();
                if (view instanceof MaterialButton) {
                    // Index of the button among the counted buttons before it
                    int visibleIndex = 0;
                    // Only children before the view that are MaterialButtons and pass
                    // c(childIndex) are counted. For children A (counted), B (not counted) and
                    // then the view, the index is 1.
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            i = visibleIndex;
                            break;
                        } else {
                            if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                                visibleIndex++;
                            }
                        }
                    }
                }
                // The index found above, or -1, is passed together with the button's o field to
                // UsageRepository.createItemInfo, and the result is set on the node through j.
                nodeInfoCompat.j(UsageRepository.createItemInfo(0, 1, i, 1, ((MaterialButton) view).o));
                return;
        }
    }

    @Override
    public boolean g(View view, int i, Bundle bundle) {
        switch (this.kind) {
            case 0:
                return ((RecyclerItemAccessibilityDelegate) this.target).delegate.g(view, i, bundle);
            case 3:
                if (i != AccessibilityNodeInfo.ACTION_DISMISS) {
                    return super.g(view, i, bundle);
                }
                ((ActionListener) ((DismissibleView) this.target)).onAction(3);
                return true;
            default:
                return super.g(view, i, bundle);
        }
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                super.c(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).d);
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }
}
