/*
 * Base for message views whose bubble is a LinearLayout. It stretches both the view and the bubble
 * to full width once attached, and repaints the bubble with the attachment background and border
 * colours each time the alignment changes.
 */
package chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quaranix.fruitcompany.engage.android.R
import chat.state.MessageAlignment
import app.model.Contact

abstract class LinearMessageView(context: Context,
                                 set: AttributeSet?,
                                 onAvatarClicked: (Contact) -> Unit,
                                 onLinkClicked: (String) -> Unit) : MessageView<LinearLayout>(context, set, onAvatarClicked, onLinkClicked) {

    /**
     * Done on attach, when the parent has already supplied layout params; this overrides whatever
     * width the parent gave.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        layoutParams.width = LayoutParams.MATCH_PARENT
        messageBubble.layoutParams.width = LayoutParams.MATCH_PARENT
    }

    override var alignment: MessageAlignment
        get() = super.alignment
        set(value) {
            // The super setter runs first so constraints, gravity and avatar are updated. The
            // bubble uses the current beginningOf and endOf, so changing those later does not
            // repaint it.
            super.alignment = value
            messageBubble.background = createBubbleDrawable(value, beginningOf, endOf, R.color.other_message_with_attachment_bubble_background_color, R.color.other_message_with_attachment_bubble_border_color)
        }
}
