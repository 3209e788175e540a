package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the layout bindings: finds a layout's views by their binding tags and ids through the
 * data-binding runtime and rebinds on request. The bindings take their values through setters,
 * so there are no observed fields or variables.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    public final View root;

    /** Hides the runtime's own IncludedLayouts from the bindings, which build this one. */
    public static class IncludedLayouts extends layouts.IncludedLayouts {
        public IncludedLayouts(int bindingCount) {
            super(bindingCount);
        }
    }

    protected LayoutBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.root = root;
    }

    public static Object[] mapBindings(View root, int numBindings, layouts.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, runtimeIncludes(includes), viewsWithIds);
    }

    private static ViewDataBinding.IncludedLayouts runtimeIncludes(layouts.IncludedLayouts includes) {
        if (includes == null) {
            return null;
        }
        ViewDataBinding.IncludedLayouts result = new ViewDataBinding.IncludedLayouts(includes.layouts.length);
        for (int i = 0; i < includes.layouts.length; i++) {
            if (includes.layouts[i] != null) {
                result.setIncludes(i, includes.layouts[i], includes.indexes[i], includes.layoutIds[i]);
            }
        }
        return result;
    }

    /** Adds the views found under one more root view to the slots not yet filled. */
    public static void fillBindings(View root, Object[] bindings, layouts.IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object[] found = ViewDataBinding.mapBindings(null, new View[]{root}, bindings.length, runtimeIncludes(includes),
                viewsWithIds);
        for (int i = 0; i < bindings.length; i++) {
            if (bindings[i] == null) {
                bindings[i] = found[i];
            }
        }
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** Makes the binding of an included layout rebind, and run its values, through this one. */
    @Override
    public void setContainedBinding(ViewDataBinding included) {
        super.setContainedBinding(included);
    }

    /**
     * Applies this binding's pending values now. The runtime would hand an included binding's call
     * to its container, which ignores it while it runs; the bindings call this on their includes
     * from their own executeBindings, as generated code runs them (executeBindingsOn).
     */
    @Override
    public void executePendingBindings() {
        executeBindingsOn(this);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
