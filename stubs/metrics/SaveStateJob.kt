// Stand-in for Firebase Performance's trace metric: a named duration.
package metrics

class SaveStateJob(val name: String, val durationMicros: Long)
