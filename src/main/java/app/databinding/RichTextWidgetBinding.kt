/*
 * View binding of the rich text widget: inflate builds widget_rich_text, and bind finds the scroll
 * container and the WebView by id. The lifecycleOwner property and executePendingBindings give it
 * the same calls as the data bindings without touching the views.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of widget_rich_text. */
class RichTextWidgetBinding private constructor(
    private val rootView: View,
    val scrollContainer: androidx.core.widget.NestedScrollView,
    val webView: android.webkit.WebView
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Set like on the data bindings; the plain views observe nothing. */
    var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        /**
         * A null parent skips addView even when attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RichTextWidgetBinding =
            bind(inflater.inflate(R.layout.widget_rich_text, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = RichTextWidgetBinding(
            view,
            view.findViewById(R.id.richTextWidgetScroll),
            view.findViewById(R.id.richTextWidgetWebView)
        )
    }
}
