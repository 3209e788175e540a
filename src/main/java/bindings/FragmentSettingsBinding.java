package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ui.binding.ListContainerBinding;

/** Views of the settings screen: its root and the preference list with the toolbar. */
public final class FragmentSettingsBinding implements ViewBinding {
    /** The layout kind this binding was made for; every kind has rootView as its root. */
    public final int kind;
    public final ConstraintLayout rootView;
    public final ListContainerBinding contentBinding;

    public FragmentSettingsBinding(int kind, ConstraintLayout rootView, ListContainerBinding contentBinding) {
        this.kind = kind;
        this.rootView = rootView;
        this.contentBinding = contentBinding;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
