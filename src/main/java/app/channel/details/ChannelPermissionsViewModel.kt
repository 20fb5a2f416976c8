package app.channel.details

import androidx.lifecycle.MutableLiveData
import app.analytics.BaseViewModel
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R

class ChannelPermissionsViewModel(
    val channelsRepository: ChannelsRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    val disposables = rd.b_2(0)

    /**
     * Starts false until the admin status is known.
     */
    val adminState = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Action labels come from the translations repository.
     */
    val viewLabel = getStringLive(R.string.shared_view)

    val makeAdminLabel = getStringLive(R.string.messaging_make_admin)

    val removeAdminLabel = getStringLive(R.string.messaging_remove_admin)

    val removeLabel = getStringLive(R.string.shared_remove)

    val noPermissionText = getStringLive(R.string.shared_no_permission_subtitle)

    /**
     * Releases the subscriptions this view model collected, once it is discarded.
     */
    override fun onCleared() {
        disposables.c()
    }
}
