package app.jalnezo.lambdas

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Producer for view models: the owner's store, its creation extras, or the wrapped value itself
class ViewModelLookup(
    private val kind: Int,
    private val owner: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // These kinds return creation extras, falling back to CreationExtras.Empty when the owner has no
        // default factory.
        1, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> {
            val storeOwner = (owner as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
            if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
        // Kind 2 returns owner unchanged. Every other kind casts owner to a Lazy holding a
        // ViewModelStoreOwner.
        2 -> owner
        else -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }
}
