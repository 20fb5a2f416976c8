package app.sync

import app.data.Notification2
import app.persistence.dao.NotificationDao
import com.quaranix.messenger.android.io.model.receive.NotificationResponse

/** The notification type name as the socket reports it. */
val NotificationResponse.typeName: String? get() = type

val Notification2.timestamp: Long get() = date

/** The item a notification is about (its target's id), null when it has none. */
val Notification2.referenceId: String? get() = target?.params?.id

/** Removes the notifications of [typeName] older than [before] (ms). */
fun NotificationDao.deleteOlderByType(typeName: String?, before: Long) {
    val keep = getAll().filterNot { it.typeName == typeName && it.date < before }
    deleteAll()
    insertAll(keep)
}

/** Removes the notifications of [typeName] about [referenceId] older than [before] (ms). */
fun NotificationDao.deleteOlderByReference(referenceId: String, typeName: String?, before: Long) {
    val keep = getAll().filterNot { it.typeName == typeName && it.referenceId == referenceId && it.date < before }
    deleteAll()
    insertAll(keep)
}

fun NotificationDao.insert(notification: Notification2) = insertAll(listOf(notification))
