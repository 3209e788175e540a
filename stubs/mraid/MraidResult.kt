// Stand-in for the Criteo SDK's MRAID action results: success, or an error with its message and action.
package mraid

sealed class MraidResult

class MraidSuccess private constructor() : MraidResult() {
    companion object {
        @JvmField
        val INSTANCE = MraidSuccess()
    }
}

class MraidError(val message: String, val action: String) : MraidResult()

fun interface MraidResultCallback {
    fun invoke(result: MraidResult)
}
