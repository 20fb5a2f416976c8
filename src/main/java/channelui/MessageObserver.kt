package channelui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.channel.ui.AttachmentOptionsProvider
import app.channel.ui.MessageItemHolder
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/**
 * A long press on a message: the message is highlighted and its options sheet opens (the options
 * follow the transfer state of its attachment; the sheet is shown once).
 */
class MessageObserver(
    private val holder: MessageItemHolder<*>,
    private val adapter: MessageContactAdapter
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val item = holder.item ?: return false
        adapter.clearHighlights()
        item.selected = true
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
        val options: LiveData<*> = AttachmentOptionsProvider(holder, adapter)() ?: return false
        options.observe(adapter.lifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                if (value != null) options.removeObserver(this)
            }
        })
        return true
    }
}
