package callbacks

/** A callback without arguments. */
fun interface NoArgCallback {
    operator fun invoke()
}
