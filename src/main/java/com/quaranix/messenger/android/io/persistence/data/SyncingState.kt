package com.quaranix.messenger.android.io.persistence.data

/** A message row's sync with the server (stored by name in message.syncingState). */
enum class SyncingState { SYNCED, SENDING, NOT_DELIVERED }
