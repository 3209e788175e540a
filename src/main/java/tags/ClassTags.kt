package tags

/** The log tag of an object: the simple name of its outermost class. */
object ClassTags {
    @JvmStatic
    fun tagOf(source: Any): String = source.javaClass.name.substringAfterLast('.').substringBefore('$')
}
