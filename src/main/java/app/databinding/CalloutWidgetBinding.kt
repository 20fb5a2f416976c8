/*
 * Holds the label TextView of widget_callout, found by calloutWidgetLabel when bind wraps a view;
 * inflate supplies that view from the layout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of widget_callout. */
class CalloutWidgetBinding private constructor(
    private val rootView: View,
    val label: android.widget.TextView
) : ViewBinding {
    /**
     * Returns the view bind received.
     */
    override fun getRoot(): View = rootView

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        /**
         * Inflation never attaches; attaching happens afterwards only when the flag is set and
         * parent exists.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CalloutWidgetBinding =
            bind(inflater.inflate(R.layout.widget_callout, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = CalloutWidgetBinding(
            view,
            view.findViewById(R.id.calloutWidgetLabel)
        )
    }
}
