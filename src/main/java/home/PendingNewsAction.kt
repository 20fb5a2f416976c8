package home

import app.data.NewsItem
import app.model.ArticleData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * Opens an article handed to Home by a notification (kind 0) or an outside link (kind 1): the
 * feeds tab is selected and the article shown there.
 */
class PendingNewsAction(
    private val activity: HomeActivity,
    private val article: ArticleData,
    private val kind: Int
) : Runnable {

    override fun run() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationFeeds
        activity.onNewsItemSelected(NewsItem(article))
    }
}
