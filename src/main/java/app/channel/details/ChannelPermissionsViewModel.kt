/*
 * Sends a member's role changes and removals to the repository, setting isLoading to true before
 * each request. Each call subscribes with a pair of ChannelResponseHandler instances that hold
 * this model and are numbered per action, one for success and one for error. Subscriptions gather
 * in disposables until onCleared. The labels for the member actions are LiveData from
 * getStringLive.
 */
package app.channel.details

import androidx.lifecycle.MutableLiveData
import app.analytics.BaseViewModel
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.model.Contact
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.model.UserRole
import io.reactivex.disposables.CompositeDisposable
import com.quaranix.fruitcompany.engage.android.R

class ChannelPermissionsViewModel(
    val channelsRepository: ChannelsRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    val disposables = CompositeDisposable()

    /** True while a role change or removal is on its way to the server. */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    fun promoteAdmin(channelId: String, contact: Contact) {
        // setValue must run on the main thread, so these three methods must be called from it.
        isLoading.value = true
        // Promote and demote share updateUserRole; they differ only in the role and in the handler
        // numbers, 0/1 against 2/3.
        disposables.add(channelsRepository.updateUserRole(channelId, contact, UserRole.ADMIN)
            .subscribe(ChannelResponseHandler(this, 0), ChannelResponseHandler(this, 1)))
    }

    fun demoteAdmin(channelId: String, contact: Contact) {
        isLoading.value = true
        disposables.add(channelsRepository.updateUserRole(channelId, contact, UserRole.MEMBER)
            .subscribe(ChannelResponseHandler(this, 2), ChannelResponseHandler(this, 3)))
    }

    fun removeMember(channelId: String, contactId: String) {
        isLoading.value = true
        disposables.add(channelsRepository.removeUserFromChannel(channelId, contactId)
            .subscribe({ ChannelResponseHandler(this, 4).accept(Unit) }, ChannelResponseHandler(this, 5)))
    }

    /**
     * adminState starts false; no method in this class changes it.
     */
    val adminState = MutableLiveData<Boolean>().apply { value = false }

    @JvmField
    val viewLabel = getStringLive(R.string.shared_view)

    @JvmField
    val makeAdminLabel = getStringLive(R.string.messaging_make_admin)

    @JvmField
    val removeAdminLabel = getStringLive(R.string.messaging_remove_admin)

    @JvmField
    val removeLabel = getStringLive(R.string.shared_remove)

    val noPermissionText = getStringLive(R.string.shared_no_permission_subtitle)

    override fun onCleared() {
        disposables.clear()
    }
}
