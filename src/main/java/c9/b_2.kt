package c9

/** A class that hands out its Hilt component ([b]), as Hilt's generated bases do. */
interface b_2 {
    fun b(): Any
}
