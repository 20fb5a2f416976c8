package app.channel.details

import android.content.DialogInterface
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/**
 * The confirming button of the lock screen's "reset app" dialog: the app lock password is removed
 * and the user is taken to the login.
 */
class ChannelNameListener(private val fragment: PasswordFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        fragment.viewModel.removePassword()
        fragment.navigator.navigateToLogin()
    }
}
