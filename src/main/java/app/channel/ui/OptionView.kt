/*
 * Inflates a row with an icon and a label and fills it from the given ItemOption: its icon
 * resource, its text appearance style and its text resource, all set once at construction.
 */
package app.channel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.OptionViewBinding

class OptionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  option: ItemOption
) : LinearLayout(context, null, defStyleAttr) {

  init {
    val binding = OptionViewBinding.inflate(LayoutInflater.from(context), this, true)
    binding.apply {
      icon.setImageResource(option.icon)
      label.apply {
        setTextAppearance(option.style)
        text = context.getString(option.textResource)
      }
    }
  }

}
