/*
 * Base binding that keeps a grant button, a container and a message text view for a permission
 * prompt, and exposes the message view through three getters.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public abstract class UsagePermissionBindingBase extends LayoutBinding {
  @NonNull
    public final Button mGrantBtn;
  @NonNull
    public final LinearLayout mContainer;
  @NonNull
    public final TextView mMessageTv;
  public UsagePermissionBindingBase(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root,
      @NonNull Button grantBtn, @NonNull LinearLayout container, @NonNull TextView messageTv) {
    // Passes 0 to the parent, as DualTextBinding does, since this binding has no nested bindings.
    super(root, 0, bindingComponent);
    mGrantBtn = grantBtn;
    mContainer = container;
    mMessageTv = messageTv;
  }

  public static final int NO_ID = 0;

  // The screens read the message view under these names.
  public final TextView getMessage() {
    // All three getters return the same view instance, so any of them can be used in place of
    // another.
    return mMessageTv;
  }

  public final TextView getMessageText() {
    return mMessageTv;
  }

  public final TextView getMessageTextView() {
    return mMessageTv;
  }
}
