// Stand-in for the Unity Ads mediation adapter's resource ids: the ids of its dependencies it
// carries, here the saved-state owner's view tag.
package com.google.ads.mediation.unity;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_saved_state_registry_owner = androidx.savedstate.R.id.view_tree_saved_state_registry_owner;

        private id() {
        }
    }
}
