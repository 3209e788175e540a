// Stand-in for the Criteo SDK's marker of methods that report their own caller (short name J4.a_2).
package J4

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class a_2
