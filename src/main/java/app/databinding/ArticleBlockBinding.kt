/*
 * Wraps an already inflated article row: the private constructor looks up eight views by id once,
 * and @JvmField exposes them to Java as plain public fields.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of layout article_block: one blog article row of the blog widgets. */
class ArticleBlockBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Typed only as View, so callers must cast before using widget-specific methods.
     */
    @JvmField val blogArticleContainerLayout: View = rootView.findViewById(R.id.blogArticleContainerLayout)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val date: TextView = rootView.findViewById(R.id.date)
    @JvmField val author: TextView = rootView.findViewById(R.id.author)
    @JvmField val image: ImageView = rootView.findViewById(R.id.image)
    @JvmField val avatarBackground: ImageView = rootView.findViewById(R.id.avatarBackground)
    @JvmField val avatarBorder: TextView = rootView.findViewById(R.id.avatarBorder)
    @JvmField val description: TextView = rootView.findViewById(R.id.description)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ArticleBlockBinding = ArticleBlockBinding(view)
    }
}
