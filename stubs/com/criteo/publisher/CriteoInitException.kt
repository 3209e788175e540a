// Stand-in for the Criteo SDK's initialization exception.
package com.criteo.publisher

class CriteoInitException(message: String) : Exception(message)
