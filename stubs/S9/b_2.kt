// Stand-in for a kotlinx.serialization encoder under its shrunk name: the one question the app's
// helpers put to it, whether it writes the element of a serial descriptor.
package S9

import kotlinx.serialization.descriptors.SerialDescriptor

interface b_2 {
    fun z(descriptor: SerialDescriptor): Boolean
}
