package app.contactdetails

import app.model.Contact
import app.sync2.toContact
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException

/** Server calls on one contact of the profile screen. */
class ContactActions(private val api: CoyoApiInterface) {
    /** The contact as the server has it now (GET api/users/{id}). */
    fun perform(contact: Contact): Single<Contact> = rxSingle {
        val response = api.getContact(contact.id)
        response.body()?.toContact() ?: throw HttpException(response)
    }
}
