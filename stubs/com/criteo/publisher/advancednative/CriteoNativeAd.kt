// Stand-in for the Criteo SDK's native ad; none is ever loaded.
package com.criteo.publisher.advancednative

open class CriteoNativeAd
