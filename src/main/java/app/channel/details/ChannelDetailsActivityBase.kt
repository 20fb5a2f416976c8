/*
 * Base for the channel details screens, which supply the adapter, the view model and the way
 * details are shown. onCreate reads the recreateHomeActivity extra and then connects the members,
 * detailsState and channelLive sources to ChannelDetailsObserver, each with its own code. New
 * member pages go to the adapter, and a ChannelDetails built from their count goes to
 * applyDetails. The leave/archive dialog first loads its four texts through the translations
 * repository and observes the result with code 3.
 */
package app.channel.details

import android.os.Bundle
import app.async.ColorResolver
import app.async.combineSources
import app.channel.ui.ChannelDetailsObserver
import app.details.ChannelDetails
import app.model.ChannelMemberItem
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R

/**
 * Holds the properties and behaviour shared between the channel details activities
 */
abstract class ChannelDetailsActivityBase<T : ChannelDetailsViewModel>(layoutResId: Int = DEFAULT_FLAGS) : app.activity.BaseActivity(layoutResId) {
    /**
     * Subclasses must have this ready by the end of onCreate, because showMembers is driven by the
     * members observer set up there.
     */
    protected abstract val membersAdapter: com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
    /**
     * Read in onCreate through observeViewModel, so it must be available right after
     * super.onCreate.
     */
    protected abstract val viewModel: ChannelDetailsViewModel
    var recreateHomeActivity = true
    /**
     * Resolved from this activity's scope on first read.
     */
    protected val detailsLazy: Lazy<ColorResolver> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ColorResolver>() }
    protected val queryLazy: Lazy<TranslationsRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<TranslationsRepository>() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean returns false for a missing key. So the value is true only when there
        // are no extras at all, and false when there are extras but no flag.
        recreateHomeActivity = this.intent.extras?.getBoolean("recreateHomeActivity") ?: true
        this.observeViewModel()
    }

    open fun showMembers(members: androidx.paging.PagedList<ChannelMemberItem>) {
        // The details come from the members shown.
        this.applyDetails(app.details.ChannelDetails(members.size))
        this.membersAdapter.submitList(members)
    }

    internal open fun showLeaveOrArchiveDialog(leave: Boolean) {
        // leave=true picks the leave message, the shared_leave button and the shared_leave title.
        // false picks the archive texts.
        val confirmMessage = when {
            leave -> R.string.messaging_channel_leave_confirmation
            else -> R.string.messaging_channel_archive_confirmation
        }
        val buttonText = when {
            leave -> R.string.shared_leave
            else -> R.string.shared_archive
        }
        val title = if (leave) R.string.shared_leave else R.string.messaging_channel_archive
        // Title, message, confirm and cancel texts, as in the chat screen's dialog.
        val translations = viewModel.translationsRepository.combineSources(
            app.callbacks.ResultHolder(title, arrayOf()),
            app.callbacks.ResultHolder(confirmMessage, arrayOf()),
            app.callbacks.ResultHolder(buttonText, arrayOf()),
            app.callbacks.ResultHolder(R.string.shared_cancel,  arrayOf()))

        // Code 3 tells the shared observer type that these results are the dialog texts.
        translations.observe(this, ChannelDetailsObserver(this, 3))
    }

    protected abstract fun applyDetails(details: ChannelDetails)

    /** Confirmed leave (or archive): the view model removes the user; detailsState LEFT closes the screen. */
    fun leaveChannel() = viewModel.leaveChannel()

    protected open fun observeViewModel() {
        // Codes 0 to 2 tell the shared observer type which of the three sources it is serving.
        viewModel.members.observe(this, ChannelDetailsObserver(this, 0))

        viewModel.detailsState.observe(this, ChannelDetailsObserver(this, 1))

        viewModel.channelLive.observe(this, ChannelDetailsObserver(this, 2))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
