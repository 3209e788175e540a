/*
 * View binding that holds a RecyclerView and an ImageView inside a ConstraintLayout root, along
 * with an int layout type fixed at construction.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    public final ImageView imageView;

    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;

    public final int layoutType;

    public RecyclerBinding(ConstraintLayout constraintLayout,
                           ImageView imageView,
                           RecyclerView recyclerView,
                           int type) {
        this.layoutType = type;
        rootLayout = constraintLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Every layoutType value, 0 or any other, returns the same rootLayout.
        switch (layoutType) {
            case 0: {
                return this.rootLayout;
            }
            default: {
                return this.rootLayout;
            }
        }
    }
}
