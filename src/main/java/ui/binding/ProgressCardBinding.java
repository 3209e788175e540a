/*
 * View binding for a card with an icon, title, subtitle and linear progress bar inside a content
 * layout; getRoot returns the outer ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressCardBinding implements ViewBinding {

    public final ConstraintLayout contentLayout;

    public final ImageView iconView;

    public final ConstraintLayout rootLayout;

    public final LinearProgressIndicator progressBar;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * Arguments come in the order root, content layout, title, icon, progress bar, subtitle; the
     * first is the view that getRoot returns.
     */
    public ProgressCardBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, ImageView imageView, LinearProgressIndicator linearProgressIndicator, TextView textView2) {
        this.rootLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.titleView = textView;
        this.iconView = imageView;
        this.progressBar = linearProgressIndicator;
        this.subtitleView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
