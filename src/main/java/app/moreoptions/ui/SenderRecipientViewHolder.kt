/*
 * Shows a search result that names a sender and a recipient, along with a subtitle and a relative
 * date. The caption is converted from HTML, and the marker character between the two names is
 * replaced by a caret image through an ImageSpan. The holder also acts as a MoreOptionsListener
 * whose delete callback does nothing.
 */
package app.moreoptions.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.async.formatRelativeDate
import app.async.htmlToText
import app.databinding.SenderRecipientBinding
import app.timeline.MoreOptionsListener
import com.quaranix.fruitcompany.engage.android.R
import app.image.ImageLoader
import search.SearchResultItems

class SenderRecipientViewHolder(
    private val binding: SenderRecipientBinding,
    imageLoader: ImageLoader
) : UiModelViewHolder(binding.root), MoreOptionsListener {

    override fun bind(uiModel: SearchResultItems) {
        this.currentUiModel = uiModel
        if (uiModel !is SearchResultItems.SenderRecipient) {
            return
        }
        val captionView = binding.senderRecipient
        val caption = uiModel.senderRecipient.htmlToText()
        val styledCaption = SpannableString(caption)
        // The plain caption is set first, so the text still shows when the caption is empty and
        // the loop below runs zero times.
        captionView.text = caption
        // Shows the caret icon in place of the arrow character between sender and recipient
        repeat(styledCaption.length) {
            if (caption.contains("\uffeb")) {
                val start = caption.indexOf("\uffeb")
                val drawable = ContextCompat.getDrawable(captionView.context, R.drawable.ic_caret_right)
                // A top bound of 10 with a bottom of intrinsicHeight shifts the image down and
                // makes its drawn height 10 less than its natural height.
                drawable?.setBounds(0, 10, drawable.intrinsicWidth, drawable.intrinsicHeight)
                if (drawable != null) {
                    styledCaption.setSpan(
                        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        start,
                        start + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    captionView.text = styledCaption
                }
            } else {
                captionView.text = caption
            }
        }
        binding.senderText.text = uiModel.subtitle.htmlToText()
        binding.dateText.text = uiModel.date.formatRelativeDate()
    }

    /** A search result row offers no delete, so a delete request changes nothing here. */
    override fun <T : app.moreoptions.MoreOptionItem> onDeleteItem(moreOptionItem: T) {}
}
