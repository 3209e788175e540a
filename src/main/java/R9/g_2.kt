package R9

/** kotlinx.serialization's serial descriptor under its shrunk name. */
typealias g_2 = kotlinx.serialization.descriptors.SerialDescriptor
