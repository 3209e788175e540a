/*
 * Binding for a rating dialog with five star buttons, a text area, and send and cancel buttons. It
 * binds no variables, so its only state is a single dirty bit. The view references go to the
 * HomeFlagJob parent, and the static table maps each layout view id to its slot index.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import screen.time.tracker.digital.health.R;

public final class RateAppDialogBinding extends HomeFlagJob {
  public static final SparseIntArray sViewsWithIds;

  /**
   * invalidateAll sets this to 0x1 and executeBindings clears it; a nonzero value means a rebind
   * is still owed.
   */
  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public RateAppDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Button cancelBtn, @NonNull ConstraintLayout containerCl,
      @NonNull TextInputEditText improveTextAreaTied, @NonNull TextInputLayout improveTextAreaTil,
      @NonNull TextView rateAppDialogTv, @NonNull TextView rateDialogMessageTv,
      @NonNull Button sendBtn, @NonNull ImageButton star1, @NonNull ImageButton star2,
      @NonNull ImageButton star3, @NonNull ImageButton star4, @NonNull ImageButton star5) {
    // All twelve views are forwarded unchanged, in this order, to the parent constructor.
    super(bindingComponent, root, cancelBtn, containerCl, improveTextAreaTied, improveTextAreaTil, rateAppDialogTv, rateDialogMessageTv, sendBtn, star1, star2, star3, star4, star5);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // There are no included bindings here, so only this object's own flag decides the answer.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // Nothing is bound from variables; only the dirty state is cleared
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  static {
      // Uses slots 1 to 14. animation_view at slot 2 and rate_app_content at slot 5 are listed but
      // have no constructor parameter, and no id maps to slot 0.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.container_cl, 1);
      sViewsWithIds.put(R.id.animation_view, 2);
      sViewsWithIds.put(R.id.rate_app_dialog_tv, 3);
      sViewsWithIds.put(R.id.rate_dialog_message_tv, 4);
      sViewsWithIds.put(R.id.rate_app_content, 5);
      sViewsWithIds.put(R.id.improve_text_area_til, 6);
      sViewsWithIds.put(R.id.improve_text_area_tied, 7);
      sViewsWithIds.put(R.id.star_1, 8);
      sViewsWithIds.put(R.id.star_2, 9);
      sViewsWithIds.put(R.id.star_3, 10);
      sViewsWithIds.put(R.id.star_4, 11);
      sViewsWithIds.put(R.id.star_5, 12);
      sViewsWithIds.put(R.id.send_btn, 13);
      sViewsWithIds.put(R.id.cancel_btn, 14);
  }
}
