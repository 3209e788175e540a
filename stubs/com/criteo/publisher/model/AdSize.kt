// Stand-in for the Criteo SDK's AdSize: a width and height in dp.
package com.criteo.publisher.model

data class AdSize(val width: Int, val height: Int)
