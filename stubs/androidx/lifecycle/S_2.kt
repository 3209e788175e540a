// Stand-in for lifecycle-process's process lifecycle owner under its shrunk name: the library keeps
// its counters and its delayed pause/stop dispatch internal. a counts started and b resumed
// activities, c and d say pause and stop were sent, and f is the registry that dispatches.
package androidx.lifecycle

class S_2 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = Registry(this)

    override val lifecycle: Lifecycle get() = f

    class Registry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
        fun e(event: Lifecycle.Event) = handleLifecycleEvent(event)
    }
}
