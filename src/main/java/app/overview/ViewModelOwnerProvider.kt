package app.overview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the view model store or the default creation extras of a lazily resolved owner.
 */
class ViewModelOwnerProvider(
    val owner: Lazy<*>,
    val kind: Int
) : () -> Any {
    /**
     * Kind 1 yields the owner's viewModelStore; every other kind yields creation extras.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Reading owner.value resolves the lazy; the cast throws if it is not a
                // ViewModelStoreOwner.
                val backStackEntry = owner.value as ViewModelStoreOwner
                // Owners without a default factory fall back to CreationExtras.Empty.
                val fragment = backStackEntry as? HasDefaultViewModelProviderFactory
                fragment?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            1 -> {
                val backStackEntry = owner.value as ViewModelStoreOwner
                backStackEntry.viewModelStore
            }
            else -> {
                val backStackEntry = owner.value as ViewModelStoreOwner
                val fragment = backStackEntry as? HasDefaultViewModelProviderFactory
                fragment?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
