// Stand-in for the Criteo SDK's Internal annotation: marks members meant for an adapter only.
package com.criteo.publisher.annotation

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Internal(val value: String)
