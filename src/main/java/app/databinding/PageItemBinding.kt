/*
 * Binds one page subscription row. The companion's inflate and bind find six views by id and pass
 * them with the root to the constructor. The two setters hand a LiveData text, together with the
 * view it targets, to LiveTextBinding's bindText.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.quaranix.fruitcompany.engage.android.R

/** Binding of adapter_item_page (a page subscription row); subscribersCount and subscribeText are its variables. */
class PageItemBinding private constructor(
    root: View,
    val pageImageView: ImageView,
    val pageImageReplacementInitial: TextView,
    val title: TextView,
    val subscribersCountView: TextView,
    val subscribeButton: MaterialButton,
    val cover: ImageView
) : LiveTextBinding(root) {

    /**
     * Targets the subscribers count text; a null LiveData is passed to bindText unchanged.
     */
    fun setSubscribersCount(text: LiveData<String>?) = bindText(subscribersCountView, text)

    fun setSubscribeText(text: LiveData<String>?) = bindText(subscribeButton, text)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageItemBinding =
            bind(inflater.inflate(R.layout.adapter_item_page, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = PageItemBinding(
            view,
            view.findViewById(R.id.pageImageView),
            view.findViewById(R.id.pageImageReplacementInitial),
            view.findViewById(R.id.pageItemTitle),
            view.findViewById(R.id.pageItemSubscribersCount),
            view.findViewById(R.id.pageItemSubscribeButton),
            view.findViewById(R.id.pageItemCover)
        )
    }
}
