package instance

/** Builds an instance on request. */
interface InstanceConstructor {
    fun construct(): Any
}
