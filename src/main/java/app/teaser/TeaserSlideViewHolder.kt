/*
 * Holds one inflated teaser slide view with the image loader, navigator, preferences, total slide
 * count and scrolling callback that the slide adapter supplies on creation.
 */
package app.teaser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UrlNavigator
import app.data.AppPreferences
import app.image.ImageLoader

class TeaserSlideViewHolder(
    val view: View,
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: AppPreferences,
    val slideCount: Int,
    @JvmField
    val scrollingAllowedHandler: (Boolean) -> Unit
) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
