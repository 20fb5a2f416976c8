package com.quaranix.messenger.android.io.persistence.data

/**
 * Delivery of one message as the chat shows it: SENDING while it waits for the server (or failed),
 * SENT once stored there, READ when the others have read it. The order matters: the message holder
 * maps the ordinals to its delivery line.
 */
enum class MessageState {
    SENDING, SENT, READ;

    companion object {
        /** The state of a stored message from its syncingState column: synced is sent, anything else still sending. */
        @JvmStatic
        fun of(syncingState: String?): MessageState =
            if (syncingState == SyncingState.SYNCED.name) SENT else SENDING
    }
}
