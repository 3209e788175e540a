// Stand-in for the Criteo SDK's log message: level, text and cause.
package com.criteo.publisher.logging

class LogMessage(val level: Int, val message: String?, val throwable: Throwable? = null)
