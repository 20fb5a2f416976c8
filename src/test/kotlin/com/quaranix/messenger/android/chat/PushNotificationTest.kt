/*
 * The test waits until sync has stored the Team channel. It then hands a push bundle straight to
 * the messaging service's onMessageReceived and reads the posted notification back through the
 * shadow NotificationManager. The notification's content intent is replayed into a newly built
 * MainActivity, and every activity that launcher starts is collected. A second push with an empty
 * body must raise the notification count to two.
 */
package com.quaranix.messenger.android.chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push handed to the messaging service posts a notification; its tap opens the launcher, which opens Home and the chat. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tapOnThePushOpensTheChat() = ChatApp().use { app ->
        val db = app.start().koin.get<CoyoDatabase>()
        // The push names c-team, so the test waits for that channel row in the local database
        // before sending it.
        app.waitFor("the synced channel") { db.openHelper.readableDatabase.query("SELECT id FROM channel WHERE id = 'c-team'").use { it.count == 1 } }
        val push = Bundle().apply {
            putString("type", "MESSAGE"); putString("title", "Bob Brown"); putString("body", "Welcome to the team channel")
            putString("channelId", "c-team"); putString("messageId", "m-1")
        }
        // A new service instance is created, and onMessageReceived is called on it directly with
        // the bundle wrapped as a RemoteMessage.
        Robolectric.buildService(CoyoFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))

        // single() fails unless exactly one notification has been posted so far.
        val notification = shadowOf(app.home.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Bob Brown", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // savedIntent is the Intent that the notification's PendingIntent was built from; it is
        // used below to launch MainActivity as a tap would.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // setup() runs the launcher through its create, start and resume steps.
        val launcher = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        val started = mutableListOf<Intent>()
        app.waitFor("Home and the chat") {
            // nextStartedActivity takes an intent out of the queue and returns null once the queue
            // is empty, which ends the sequence. Because the intents are consumed, each poll
            // appends them to started, so Home and the chat can arrive on different polls.
            generateSequence { shadowOf(launcher.application).nextStartedActivity }.forEach { started += it }
            started.map { it.component?.className }.containsAll(listOf(HomeActivity::class.java.name, GroupChannelActivity::class.java.name))
        }
        // single() also fails if the group chat was started more than once.
        assertEquals("c-team", started.single { it.component?.className == GroupChannelActivity::class.java.name }.getStringExtra("channelId"))

        // A message with an empty body (e.g. only an attachment) still posts its notification.
        val empty = Bundle(push).apply { putString("body", ""); putString("messageId", "m-2") }
        // The second push has a different messageId, so it is a separate message rather than a
        // repeat of the first.
        Robolectric.buildService(CoyoFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(empty))
        // A count of two shows that the empty-body push added a notification and did not replace
        // or skip it.
        assertEquals(2, shadowOf(app.home.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
