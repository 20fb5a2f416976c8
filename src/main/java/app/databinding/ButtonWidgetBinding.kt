/*
 * Holds the MaterialButton of widget_button; inflate builds that layout and bind looks the button
 * up under buttonWidgetLabel.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of widget_button. */
class ButtonWidgetBinding private constructor(
    private val rootView: View,
    val label: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        /**
         * Adds the new view to parent only when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonWidgetBinding =
            bind(inflater.inflate(R.layout.widget_button, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Wraps any view with that id without inflating anything.
         */
        @JvmStatic
        fun bind(view: View) = ButtonWidgetBinding(
            view,
            view.findViewById(R.id.buttonWidgetLabel)
        )
    }
}
