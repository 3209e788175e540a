package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to a Kotlin function; kind tells which listener role the adapter plays
 * (4: success listener).
 */
class FunctionListenerAdapter<T>(
    private val function: (T) -> Unit,
    private val kind: Int
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        when (kind) {
            else -> function(result)
        }
    }
}
