/*
 * Binds a homepage teaser widget. It sizes the item, fills a horizontal ViewPager2 with the
 * slides, and shows a tab indicator when there are several. It advances the pager on a timer. The
 * timer is a coroutine under a replaceable SupervisorJob, so onRecycled and each restart cancel
 * the earlier loop. The slide callback writes scrollingAllowed, which the loop reads before each
 * step.
 */
package app.teaser

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.UrlNavigator
import app.data.AppPreferences
import app.homepage.widget.WidgetViewHolder
import app.async.dpToPixelsCompat
import app.async.dpToPixelsInt
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.homepage.model.Widget
import app.image.ImageLoader
import kotlin.coroutines.CoroutineContext

class TeaserWidgetViewHolder(
        view: View,
        val imageLoader: ImageLoader,
        val urlNavigator: UrlNavigator,
        val sharedPrefsStorage: AppPreferences,
        val coroutineCtx: CoroutineContext,
        val hasCardPadding: Boolean
) : WidgetViewHolder(view), CoroutineScope {
    /**
     * Read at every launch, so coroutines started after job is replaced belong to the new job.
     */
    override val coroutineContext
        get() = coroutineCtx + job

    var job: Job = SupervisorJob()
    var scrollingAllowed = true
    var pageChangeListener: TabPageChangeListener? = null

    override fun bind(widget: Widget, position: Int) {
        val teaserWidgetSettings = widget.settings as WidgetSettings.TeaserWidgetSettings

        val screenWidth = ViewUtils.getScreenWidth(itemView.context)

        // Aspect ratio is given as "width:height"; unparsable values fall back to 3:1
        var aspectRatio = 3f
        teaserWidgetSettings.aspectRatio?.let {
            try {
                val components = it.split(':')
                // For example "16:9" gives 1.78; a value without a colon or with non-numbers
                // throws and keeps the default of 3.
                aspectRatio = components[0].toFloat() / components[1].toFloat()
            } catch (ignored: Exception) {
            }
        }
        // With a 1080px screen and 16:9 the height is 1080 / 1.78 = 607px; "custom" uses
        // customHeight in dp, defaulting to 1.
        itemView.layoutParams.height =
            if (teaserWidgetSettings.aspectRatio == "custom") dpToPixelsInt(teaserWidgetSettings.customHeight ?: 1) else (screenWidth / aspectRatio).toInt()

        itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).apply {


                adapter = TeaserSlideAdapter(
                        teaserWidgetSettings.slides,
                    imageLoader,
                    urlNavigator,
                    sharedPrefsStorage
                    ){
                        // False pauses the loop's steps; true resumes and, with several slides,
                        // restarts the loop from a full delay.
                        scrollingAllowed = it
                        if (it && teaserWidgetSettings.slides.size > 1) startAutoPlayLoop(teaserWidgetSettings)
                    }

                orientation = ViewPager2.ORIENTATION_HORIZONTAL

            offscreenPageLimit = 1
            // Starting 100 rounds into the list leaves room to swipe backwards; with 4 slides the
            // pager opens at item 400, which shows slides[0].
            currentItem =  teaserWidgetSettings.slides.size*100


        }


        if (hasCardPadding) {
            itemView.findViewById<CardView>(R.id.teaserWidgetContainer).setContentPadding(dpToPixelsCompat(16), 0, dpToPixelsCompat(16), 0)
        } else {
            itemView.findViewById<CardView>(R.id.teaserWidgetContainer).setContentPadding(0, 0, 0, 0)
        }

        // The listener of an earlier bind stops following the pager; it holds the tabs this bind replaces.
        pageChangeListener?.let { it.viewPager.unregisterOnPageChangeCallback(it) }
        // Each bind creates a new listener whose attach clears and rebuilds the tabs, so the
        // attach-once check is not hit here.
        if (teaserWidgetSettings.slides.size > 1) {
            itemView.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).visibility = View.VISIBLE
            pageChangeListener = TabPageChangeListener(itemView.findViewById(R.id.teaserWidgetViewPagerIndicator), itemView.findViewById(R.id.teaserWidgetViewPager), teaserWidgetSettings.slides.size).apply { attach() }
        }
        else {
            itemView.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).visibility = View.GONE
        }

        if (teaserWidgetSettings.slides.size > 1)  startAutoPlayLoop(teaserWidgetSettings)
    }

    /**
     * Stops the auto-advance loop of the recycled item; the fresh job lets the next bind launch
     * again.
     */
    override fun onRecycled() {
        job.cancel()
        job = SupervisorJob()
    }


    /**
     * Cancelling first keeps one loop per holder when this is called again from bind or the
     * scrolling callback.
     */
    fun startAutoPlayLoop(teaserWidgetSettings: WidgetSettings.TeaserWidgetSettings) {
        job.cancel()
        job = SupervisorJob()

        launch {

               // slideDuration is in seconds: a value of 5 waits 5000 ms.
               delay(teaserWidgetSettings.slideDuration*1000L)

                while (true){
                    // While paused the loop keeps waiting instead of ending.
                    if (scrollingAllowed && (itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).adapter?.itemCount
                    ?: 0
                    ) > 1){
                    // The listener selects the matching tab once this scroll settles.
                    itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).currentItem += 1

                }
                    delay(teaserWidgetSettings.slideDuration*1000L)

            }

        }
    }
}
