package app.apps

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import io.reactivex.functions.Consumer

/**
 * Kind 0: a password login succeeded: the signed-in user's id is stored and the session counts as
 * a password (not SSO) login.
 */
class LoginHandler(
    private val authInteractor: AuthInteractor,
    private val kind: Int,
) : Consumer<ContactResponse> {

    override fun accept(user: ContactResponse) {
        when (kind) {
            else -> {
                authInteractor.sharedPrefs.setUserId(user.id)
                authInteractor.sharedPrefs.setSsoLogin(false)
            }
        }
    }
}
