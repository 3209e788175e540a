package c9

import dagger.hilt.internal.GeneratedComponentManager

/** A class that hands out its Hilt component ([b]), as Hilt's generated bases do. */
interface b_2 : GeneratedComponentManager<Any> {
    fun b(): Any

    override fun generatedComponent(): Any = b()
}
