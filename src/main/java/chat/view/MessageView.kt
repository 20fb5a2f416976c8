/*
 * Abstract base for a chat message row: it inflates MessageViewBinding into itself and exposes the
 * bubble for subclasses to fill with content of type T. Its properties drive the layout. contact
 * fills avatar, name and name colour; deliveryState writes the info line; beginningOf, endOf and
 * alignment decide name and info visibility, horizontal bias and which side shows the avatar. The
 * name's visibility depends on three properties, so each of their setters recomputes it.
 * createBubbleDrawable maps side and group position to a BubblePosition background, and the
 * ImageLoader is resolved from Koin only when first used.
 */
package chat.view

import org.jetbrains.anko.dip
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.async.createSideBackground
import app.async.resolveThemeColor
import app.databinding.MessageViewBinding
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.util.BubblePosition
import com.google.android.material.textview.MaterialTextView
import app.image.ImageLoader
import chat.state.DeliveryState
import chat.state.MessageAlignment
import chat.state.MessageGroupPosition
import app.model.Contact
import kotlin.NoWhenBranchMatchedException

abstract class MessageView<T : View>(context: Context,
                                     set: AttributeSet?,
                                     onAvatarClicked: (Contact) -> Unit,
                                     onLinkClicked: (String) -> Unit) : ConstraintLayout(context, set), org.koin.core.component.KoinComponent {

    /**
     * Resolved from Koin on first access, which is the first avatar load; the synchronized lazy
     * makes a single lookup.
     */
    val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ImageLoader>(ImageLoader::class, null, null)
    }

    /**
     * Property initializers do not call setters, so the null default touches no view.
     */
    var contact: Contact? = null
        set(value){
            field = value
            // Setting null stores it and returns, leaving the previous avatar and name on screen.
            value ?: return

            // This reads endOf, so endOf must be set before contact to take effect. The alignment
            // setter also writes the avatar's visibility, so whichever of the two runs last
            // decides it.
            if(endOf == MessageGroupPosition.AuthorAndStatus){
                imageLoader.loadAvatar(value, viewBinding.userAvatar.avatarImage, viewBinding.userAvatar.avatarInitials)
            }else{
                // INVISIBLE keeps the avatar's space, so bubbles in a group stay lined up.
                viewBinding.userAvatar.root.visibility = View.INVISIBLE
            }
            viewBinding.textUserName.text = value.displayName

            val userColorDescriptor = value.color ?: return
            if(userColorDescriptor.isBlank())return
            // Null or blank colours keep the current text colour. Color.parseColor throws
            // IllegalArgumentException on an unparsable string; "#FF0000", for example, gives red.
            viewBinding.textUserName.setTextColor(Color.parseColor(userColorDescriptor))
        }

    var userNameVisibilityEnabled: Boolean = false
        set(value) {
            field = value
            viewBinding.textUserName.visibility = userNameVisibility
        }

    /**
     * Example: enabled, AuthorAndStatus at the beginning and LEFT give VISIBLE; the same on the
     * RIGHT gives GONE.
     */
    private val userNameVisibility get() = if(userNameVisibilityEnabled && beginningOf == MessageGroupPosition.AuthorAndStatus && alignment == MessageAlignment.LEFT) VISIBLE else GONE

    private val viewBinding = MessageViewBinding.inflate(LayoutInflater.from(context), this, true)
    var content: ConstraintLayout = viewBinding.root
    var messageBubble: LinearLayout = viewBinding.messageBubble

    var onAvatarClicked: (Contact) -> Unit = onAvatarClicked
    var onLinkClicked: (String) -> Unit = onLinkClicked

    /**
     * The Sending default is not rendered until the setter is first called.
     */
    var deliveryState: DeliveryState = DeliveryState.Sending
        set(status) {
            // The info view is updated before the field is stored. Sending and Pending render
            // identically.
            when (status) {
                is DeliveryState.Sending -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    setText(R.string.messaging_sending)
                    setTextColor(context.resolveThemeColor(R.color.tertiary_text_color))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time, 0, 0, 0)
                }
                is DeliveryState.NotDelivered -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    // Quantity 1 picks the singular form of the plural.
                    text = resources.getQuantityString(R.plurals.messaging_not_delivered, 1)
                    setTextColor(context.resolveThemeColor(R.color.coyo_red))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0)
                }
                is DeliveryState.Pending -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    setText(R.string.messaging_sending)
                    setTextColor(context.resolveThemeColor(R.color.tertiary_text_color))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time, 0, 0, 0)
                }
                is DeliveryState.Sent -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    // Clears text and icon but keeps whatever text colour the previous state set.
                    text = ""
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                is DeliveryState.Read -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    text = status.text
                    setTextColor(context.resolveThemeColor(R.color.tertiary_text_color))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                is DeliveryState.Info -> findViewById<MaterialTextView>(R.id.textInfo).apply {
                    text = status.text
                    setTextColor(context.resolveThemeColor(R.color.tertiary_text_color))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            field = status
        }

    var beginningOf: MessageGroupPosition = MessageGroupPosition.AuthorAndStatus
        set(value) {
            field = value
            viewBinding.textUserName.visibility = userNameVisibility
        }

    var endOf: MessageGroupPosition = MessageGroupPosition.AuthorAndStatus
        set(value) {
            field = value
            // the last group position hides the info line, the first two show it
            findViewById<MaterialTextView>(R.id.textInfo).visibility = when (value.ordinal) {
                0, 1 -> View.VISIBLE
                2 -> View.GONE
                else -> throw NoWhenBranchMatchedException()
            }
        }

    open var alignment: MessageAlignment = MessageAlignment.LEFT
        set(value) {
            field = value
            viewBinding.textUserName.visibility = userNameVisibility

            viewBinding.messageContainer.let {
                // The constraints are cloned from the container, edited and applied back. A bias
                // of 0 pins the content and info line to the start, and 1 pins them to the end.
                val set = ConstraintSet()
                set.clone(it)
                set.getConstraint(viewBinding.contentLayout.id).layout.horizontalBias =if (alignment == MessageAlignment.LEFT) 0f else 1f
                set.getConstraint(findViewById<MaterialTextView>(R.id.textInfo).id).layout.horizontalBias = if (alignment == MessageAlignment.LEFT) 0f else 1f
                set.applyTo(it)
            }

            viewBinding.contentLayout.gravity = if (alignment == MessageAlignment.LEFT) Gravity.START else Gravity.END

            // INVISIBLE rather than GONE on the right keeps the avatar's width reserved.
            viewBinding.userAvatar.root.visibility = if (alignment == MessageAlignment.LEFT) View.VISIBLE else View.INVISIBLE
        }

    /** The message's action (a tap on its action control): opens the message's options, as a long press does. */
    open fun onActionClick() {
        performLongClick()
    }

    /** Whether the message is highlighted (selected for its options). */
    var itemHighlighted: Boolean = false
        @JvmName("updateItemHighlighted") set(value) {
            field = value
            setItemHighlighted(value)
        }

    /**
     * Calling this directly changes the overlay but not itemHighlighted; the property's renamed
     * setter avoids a JVM signature clash with this method.
     */
    fun setItemHighlighted(highlighted: Boolean) {
        viewBinding.highlightOverlay.visibility = if (highlighted) View.VISIBLE else View.GONE
    }

    /**
     * Re-read each access: at density 3, dip(10) is 30, so 60 px.
     */
    val minContentWidth get() = context.dip(10) * 2

    /**
     * Computed once at construction, four times dip(10): 120 px at density 3.
     */
    val minContentHeight = minContentWidth * 2

    /**
     * The content layout's measured width, which is 0 before the first layout pass.
     */
    val maxContentWidth get() = viewBinding.contentLayout.width

    /** The bubble for a message's side and group position in its background colour. */
    fun createBubbleDrawable(alignment: MessageAlignment, beginningOf: MessageGroupPosition, endOf: MessageGroupPosition, backgroundColor: Int) =
        createBubbleDrawable(alignment, beginningOf, endOf, backgroundColor, null, false)

    /**
     * Four cases: both positions None gives IN_BETWEEN; only the beginning None gives END; only
     * the end None gives START; neither None gives SINGLE. Each takes the LEFT or RIGHT variant
     * from the alignment, and the border colour and anchoring pass through to
     * createSideBackground.
     */
    fun createBubbleDrawable(alignment: MessageAlignment, isBeginningOf: MessageGroupPosition, isEndOf: MessageGroupPosition, backgroundColorRes: Int, borderColorRes: Int? = null, startAnchored: Boolean = false) = when {
        isBeginningOf == MessageGroupPosition.None && isEndOf == MessageGroupPosition.None -> createSideBackground(context, if (alignment == MessageAlignment.LEFT) BubblePosition.LEFT_IN_BETWEEN else BubblePosition.RIGHT_IN_BETWEEN, backgroundColorRes, borderColorRes, startAnchored)
        isBeginningOf == MessageGroupPosition.None && isEndOf != MessageGroupPosition.None -> createSideBackground(context, if (alignment == MessageAlignment.LEFT) BubblePosition.LEFT_END else BubblePosition.RIGHT_END, backgroundColorRes, borderColorRes, startAnchored)
        isBeginningOf != MessageGroupPosition.None && isEndOf == MessageGroupPosition.None -> createSideBackground(context, if (alignment == MessageAlignment.LEFT) BubblePosition.LEFT_START else BubblePosition.RIGHT_START, backgroundColorRes, borderColorRes, startAnchored)
        else -> createSideBackground(context, if (alignment == MessageAlignment.LEFT) BubblePosition.LEFT_SINGLE else BubblePosition.RIGHT_SINGLE, backgroundColorRes, borderColorRes, startAnchored)
    }
}
