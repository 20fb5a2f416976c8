package chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.async.dpToPixelsInt
import app.databinding.TextMessageBinding
import app.links.LinkHandler
import app.model.Contact
import app.util.ColorMath
import app.wiki.MessageLongClickListener
import chat.state.MessageAlignment
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.textview.MaterialTextView

class TextMessageView(
    context: Context,
    set: AttributeSet?,
    onAvatarClicked: (contact: Contact) -> Unit = {},
    onLinkClicked: (url: String) -> Unit = {}
) : MessageView<MaterialTextView>(context, null, onAvatarClicked, onLinkClicked) {

    companion object {
        const val ZERO_VALUE = 0
    }

    var binding: TextMessageBinding = TextMessageBinding.inflate(LayoutInflater.from(context), messageBubble, true)
    var messageText: CharSequence = ""
        @SuppressLint("ClickableViewAccessibility")
        set(value) {
            binding.messageTextView.apply {
                if (value.isNotEmpty()) {
                    text = value
                    val linkMovementMethod = me.saket.bettermovementmethod.BetterLinkMovementMethod.linkify(android.text.util.Linkify.ALL, this)
                    setOnLongClickListener(MessageLongClickListener(this@TextMessageView))
                    linkMovementMethod.setOnLinkLongClickListener(LinkHandler(this))
                    linkMovementMethod.setOnLinkClickListener(LinkHandler(this@TextMessageView))
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            field = value
        }

    override var alignment: MessageAlignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            val backgroundColor = if (value == MessageAlignment.LEFT) {
                R.color.other_message_bubble_background_color
            } else {
                R.color.me_message_bubble_background_color
            }
            messageBubble.background = createBubbleDrawable(
                alignment = value,
                beginningOf = beginningOf,
                endOf = endOf,
                backgroundColor = backgroundColor
            )
            setTextColor(alignment)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.messageTextView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun setTextColor(alignment: MessageAlignment) {
        val colorRes = if (alignment == MessageAlignment.LEFT) {
            R.color.n400
        } else {
            R.color.white
        }
        // resolve the color resource
        val color = androidx.core.content.ContextCompat.getColor(context, colorRes)
        binding.messageTextView.apply {
            setTextColor(color)
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            val highlightedColor = if (hsv[2] > 0.5f) {
                val darker = FloatArray(3)
                Color.colorToHSV(color, darker)
                darker[2] *= 0.4f
                Color.HSVToColor(darker)
            } else {
                val lighter = FloatArray(3)
                Color.colorToHSV(color, lighter)
                val brightness = lighter[2]
                lighter[2] = ColorMath.interpolate(1, lighter[2], 0.4f, brightness)
                Color.HSVToColor(lighter)
            }
            setHighlightColor(highlightedColor)
            setLinkTextColor(color)
        }
    }

    fun setDrawableStart(
        @DrawableRes drawableResource: Int
    ) {
        val textView = binding.messageTextView
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableResource, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE)
        textView.compoundDrawablePadding = 4.dpToPixelsInt()
        val colorRes = if (alignment == MessageAlignment.LEFT) {
            R.color.n200
        } else {
            R.color.white
        }
        binding.messageTextView.compoundDrawables
            .forEach { drawable ->
                drawable?.let {
                    val drawableContext = textView.context
                    it.mutate().setColorFilter(
                        PorterDuffColorFilter(
                            androidx.core.content.ContextCompat.getColor(drawableContext, colorRes),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                }
            }
    }
}
