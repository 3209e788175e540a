package chart.data

/**
 * Turns one kind of usage data into the data a chart shows. Each implementation expects its own
 * input type and casts to it.
 */
interface DeviceUnlocksMapper {
    suspend fun map(input: Any?): Any
}
