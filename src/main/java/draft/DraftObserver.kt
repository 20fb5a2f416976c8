package draft

import androidx.lifecycle.Observer
import app.model.ChannelDraft
import com.quaranix.messenger.android.feature.channel.DraftManager
import java.util.concurrent.TimeUnit

/**
 * Puts the stored draft into the chat box once, when the chat opens, then saves what the user types, 100 ms after
 * the last keystroke. A saved draft comes back from the store: it does not go into the box again.
 */
class DraftObserver(private val draftManager: DraftManager) : Observer<ChannelDraft> {
    override fun onChanged(draft: ChannelDraft?) {
        if (draft == null || draftManager.isSaverInitialized()) return
        draftManager.channelActivity.content.message.message = draft.draft
        draftManager.messageSaver = draftManager.textSubject
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe(DraftSubscriber(draftManager), {})
    }
}
