package I9

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * kotlinx.coroutines' channel-as-flow wrapper under its shrunk name: collecting receives from the
 * channel, so each element reaches one collector and the channel stays open after a collect ends.
 */
class d_2<T>(channel: ReceiveChannel<T>) : Flow<T> by channel.receiveAsFlow()
