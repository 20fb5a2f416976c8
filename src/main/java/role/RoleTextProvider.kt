package role

import android.app.Application
import app.async.ColorResolver
import app.model.Contact

/** What a member list needs to label a member: the app's strings and who the signed-in user is. */
class RoleTextProvider(val application: Application, private val colorResolver: ColorResolver) {

    /** Tells the signed-in user's own row apart. */
    val contactChecker: RoleTextProvider get() = this

    fun isCurrentUser(contact: Contact): Boolean = colorResolver.isCurrentUserContact(contact)
}
