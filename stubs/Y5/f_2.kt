// Stand-in for Firebase's data transport: the callback told when an event was scheduled (short
// name f_2); ex is the failure, or null.
package Y5

fun interface f_2 {
    fun b(ex: Exception?)
}
