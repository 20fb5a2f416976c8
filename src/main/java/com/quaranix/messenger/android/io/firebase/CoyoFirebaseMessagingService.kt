package com.quaranix.messenger.android.io.firebase

import app.data.AppPreferences
import app.notify.PayloadParser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/** Receives push messages and token changes (the manifest's messaging service). */
class CoyoFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    private val preferences: AppPreferences by inject()
    private val payloadParser: PayloadParser by inject()

    /** A new token replaces the stored one; the next device registration sends it. */
    override fun onNewToken(token: String) {
        preferences.setFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val payload = payloadParser.parsePayload(remoteMessage)
        Timber.d("push message received: %s", payload)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
