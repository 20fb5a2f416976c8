/*
 * Pages contacts from the API in a producer coroutine and upserts each page before sending it, so
 * receivers only see stored contacts; toChannel ties the producer to the caller's parent job.
 */
package app.sync

import app.data.AppPreferences
import app.sync2.ContactRepository
import app.sync2.toContact
import app.model.Contact
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlin.coroutines.CoroutineContext

/**
 * The REST contact sync (fallback of the zipped one): pages through all users (200 a page), stores them as
 * contacts and sends each stored page.
 */
class ContactsSyncer(
    private val store: AppPreferences,
    private val api: CoyoApiInterface,
    private val coroutineDispatcher: CoroutineContext,
    private val contactRepository: ContactRepository
) : CoroutineScope {

    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    fun toChannel(parent: Job): ReceiveChannel<List<Contact>> {
        // A fresh child of parent on each call, so cancelling parent also cancels this paging
        // producer.
        job = Job(parent)
        return produce {
            var page = 0
            while (true) {
                val response = api.getContacts(page, 200)
                val body = response.body()
                // Throwing closes the channel with this error; pages already upserted stay stored.
                if (!response.isSuccessful || body == null) throw UnsuccessfulRequestException
                val contacts = body.content.map { it.toContact() }
                contactRepository.contactDao.upsertAll(contacts)
                send(contacts)
                // Example: 450 users give pages 0, 1 and 2 of 200, 200 and 50, and paging ends
                // once the server flags page 2 last.
                if (body.last || body.content.isEmpty()) break
                page++
            }
        }
    }
}
