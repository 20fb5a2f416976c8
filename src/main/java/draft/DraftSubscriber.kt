package draft

import com.quaranix.messenger.android.feature.channel.DraftManager
import io.reactivex.functions.Consumer

/** Stores the typed text as the channel's draft. */
class DraftSubscriber(private val draftManager: DraftManager) : Consumer<String> {
    override fun accept(text: String) {
        draftManager.viewModel.saveDraft(draftManager.channelId, text)
    }
}
