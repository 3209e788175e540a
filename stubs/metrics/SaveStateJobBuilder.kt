// Stand-in for Firebase Performance's trace metric builder.
package metrics

class SaveStateJobBuilder(var name: String = "", var durationMicros: Long = 0L) {
    fun build(): Any = SaveStateJob(name, durationMicros)
}
