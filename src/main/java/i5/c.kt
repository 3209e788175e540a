package i5

import tags.ClassTags

/** Static helpers under a short name; J gives an object's log tag. */
object c {
    @JvmStatic
    fun J(source: Any): String = ClassTags.tagOf(source)
}
