package components

import dagger.hilt.internal.GeneratedComponentManager

/** A class that hands out its Hilt component, as Hilt's generated bases do. */
typealias GeneratedComponentInterface = GeneratedComponentManager<Any>
