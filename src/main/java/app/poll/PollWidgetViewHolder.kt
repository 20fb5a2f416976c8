/*
 * Shows a poll widget as its title and one check box per answer, rebuilt on every bind. Each box's
 * click goes to the listener: an answer selected at bind time is withdrawn, any other answer is
 * voted for. The listener receives the widget id, the option id and the holder's adapter position
 * at click time. When withdrawing, it also receives the id of the answer that was selected when
 * the widget was bound.
 */
package app.poll

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UrlNavigator
import app.channel.details.NameCallback
import app.databinding.PollWidgetBinding
import app.homepage.model.Widget
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import io.noties.markwon.Markwon

/**
 * A poll widget: its question and one check box per answer with the answer's vote count. Ticking an
 * answer votes for it, unticking withdraws the vote; both go to [onPollVoteUpdateListener].
 */
class PollWidgetViewHolder(
    private val binding: PollWidgetBinding,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val imageLoader: ImageLoader,
    private val linkMessageClickedHandler: NameCallback,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
    private val onPollVoteUpdateListener: OnPollVoteUpdateListener
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: Widget, position: Int) {
        binding.title.text = widget.title
        // Widgets whose settings are not poll settings get only their title set.
        val settings = widget.settings as? WidgetSettings.PollWidgetSettings ?: return
        val container = binding.options
        // Clears the boxes of the previous bind, so a rebound holder does not stack answers.
        container.removeAllViews()
        // The first selected option's id, or null when none is selected. It is passed along on
        // every withdrawal.
        val current = settings.options.firstOrNull { it.selected }?.id
        settings.options.forEach { option ->
            val box = CheckBox(container.context)
            // An answer "Yes" with 3 votes reads "Yes (3)"; a null answer reads " (3)".
            box.text = "${option.answer.orEmpty()} (${option.count})"
            box.isChecked = option.selected
            box.setOnClickListener {
                // The branch follows the selected flag from bind time, not the box's own checked
                // state after the click.
                if (option.selected) {
                    // bindingAdapterPosition is read when the click happens, so it reflects moves
                    // made after binding.
                    onPollVoteUpdateListener.deleteSelectedAnswer(widget.id, option.id, current, bindingAdapterPosition)
                } else {
                    onPollVoteUpdateListener.updateSelectedAnswer(widget.id, option.id, bindingAdapterPosition, true)
                }
            }
            container.addView(box)
        }
    }
}
