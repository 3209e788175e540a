package messaging

/** Handles messages addressed to it. */
fun interface MessageHandler {
    fun onMessage(message: String)

    companion object {
        /** Hands the message to the handler; a missing handler or message is ignored. */
        @JvmStatic
        fun handle(handler: MessageHandler?, message: String?) {
            if (handler != null && message != null) {
                handler.onMessage(message)
            }
        }
    }
}
