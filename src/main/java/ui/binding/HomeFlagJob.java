/*
 * Holds the rate-app dialog's twelve views as final fields, set once by the constructor, while the
 * root view and binding component go to LayoutBinding. The class is abstract, so only a subclass
 * can be built, and that subclass must supply every view, the five star buttons in the order star1
 * to star5.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.LayoutBinding;

/**
 * Views of the rate-app dialog (rate_app_dialog). RateAppDialogBinding does the binding.
 */
public abstract class HomeFlagJob extends LayoutBinding {
  public final Button cancelButton;
  public final ConstraintLayout header;
  public final TextInputEditText feedbackText;
  public final TextInputLayout feedbackLayout;
  public final TextView title;
  public final TextView subtitle;
  public final Button submitButton;
  /**
   * Each star is its own field rather than an entry in a list, so each is reached by name.
   */
  public final ImageButton star1;
  public final ImageButton star2;
  public final ImageButton star3;
  public final ImageButton star4;
  public final ImageButton star5;

  public HomeFlagJob(DataBindingComponent bindingComponent, View root, Button cancelButton, ConstraintLayout header,
      TextInputEditText feedbackText, TextInputLayout feedbackLayout, TextView title, TextView subtitle,
      Button submitButton, ImageButton star1, ImageButton star2, ImageButton star3, ImageButton star4,
      ImageButton star5) {
    // Java requires the super call first, so LayoutBinding is set up before any field here is
    // assigned.
    super(root, 0, bindingComponent);
    this.cancelButton = cancelButton;
    this.header = header;
    this.feedbackText = feedbackText;
    this.feedbackLayout = feedbackLayout;
    this.title = title;
    this.subtitle = subtitle;
    this.submitButton = submitButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }
}
