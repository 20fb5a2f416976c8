package draft

import androidx.lifecycle.Observer
import app.model.ChannelDraft
import com.quaranix.messenger.android.feature.channel.DraftManager
import java.util.concurrent.TimeUnit

/**
 * Puts the stored draft into the chat box, then saves what the user types, 100 ms after the last
 * keystroke.
 */
class DraftObserver(private val draftManager: DraftManager) : Observer<ChannelDraft> {
    override fun onChanged(draft: ChannelDraft?) {
        if (draft == null) return
        draftManager.channelActivity.content.message.message = draft.draft
        // One saver at a time: the stored draft comes back after every save.
        if (draftManager.isSaverInitialized()) draftManager.messageSaver.dispose()
        draftManager.messageSaver = draftManager.textSubject
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe(DraftSubscriber(draftManager), {})
    }
}
