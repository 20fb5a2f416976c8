/*
 * Shows a pull-to-refresh list of pages and lets the user open, subscribe to or unsubscribe from
 * each one. Data flows one way: onCreate asks EvtaRiaViewModel for the feed, then observes its
 * title, emptyText, pageFeed and refreshing LiveData and pushes each value into the toolbar, the
 * empty-state text, PageAdapter and the swipe indicator. User actions flow back through the
 * listener callbacks, which hand page ids to appFeature or pages to the view model. LiveData
 * delivers its latest value when an observer becomes active, so starting the refresh before the
 * observers are attached loses nothing.
 */
package com.quaranix.messenger.android.feature.evtaria

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.FeatureManager
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Page
import com.google.android.material.appbar.AppBarLayout
import com.squareup.moshi.Moshi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import app.evtaria.PageActionListener
import app.evtaria.PageClickListener
import app.evtaria.EvtaRiaViewModel
import app.evtaria.EvtaRiaObserver
import app.screen.ScreenActivity

class EvtaRiaActivity : ScreenActivity(), PageClickListener, PageActionListener {

    private val linearLayoutManager by inject<LinearLayoutManager>()
    private val tracker by inject<FeatureManager>()

    val viewModel: EvtaRiaViewModel by viewModel()
    val pageAdapter: PageAdapter by inject()
    private val moshi by inject<Moshi>()

    override fun onPageClicked(pageItem: Page) {
        appFeature.openPage(pageItem.id)
    }

    /**
     * Subscribe and unsubscribe both go to the same toggle, so the view model decides the
     * direction from the page it is given.
     */
    override fun onSubscribe(item: Page) {
        viewModel.toggleSubscription(item)
    }

    override fun onUnsubscribe(item: Page) {
        viewModel.toggleSubscription(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_subscription)
        viewModel.refreshPageFeed()
        setSupportActionBar(findViewById(R.id.detail_screen_toolbar))
        // The default action bar title is cleared because the layout's own title TextView, set
        // below, shows it.
        supportActionBar?.setTitle(null)
        val mtoolbar: Toolbar = findViewById(R.id.detail_screen_toolbar)
        // The cast holds only while the toolbar sits directly in an AppBarLayout; with these flags
        // the toolbar scrolls off with the list and comes back on any scroll towards the top.
        val params = mtoolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL

        // A null title falls back to the generic page string.
        viewModel.title.observe(this, Observer { pageTitle ->
            findViewById<TextView>(R.id.detail_screen_toolbar_title).text = pageTitle ?: getString(R.string.page)
        })
        viewModel.emptyText.observe(this, Observer { emptyText ->
            findViewById<TextView>(R.id.emptyViewText).text = emptyText
        })
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.detailScreenToolbarSearch).apply {
            visibility = View.VISIBLE
            setOnClickListener { appFeature.searchPageSub() }
        }
        findViewById<SwipeRefreshLayout>(R.id.evtaRiaSwipeRefreshLayout).apply {
            setColorSchemeColors(ContextCompat.getColor(this@EvtaRiaActivity, R.color.action_color))
            setOnRefreshListener { viewModel.refreshPageFeed() }
        }
        findViewById<RecyclerView>(R.id.page_subscription_activity_recycler).apply {
            layoutManager = linearLayoutManager
            adapter = pageAdapter
        }
        // A null list is skipped, so the adapter keeps showing the previous one.
        viewModel.pageFeed.observe(this, Observer { pageItems ->
            pageItems?.let { pageAdapter.submitList(pageItems) }
        })
        // The list state: the empty state while the feed is empty, scrolled back to the top on a new list
        viewModel.pageFeed.observe(this, EvtaRiaObserver(this, 2))
        // A null refreshing value stops the spinner, just like false.
        viewModel.refreshing.observe(this, Observer { isRefreshing ->
            findViewById<SwipeRefreshLayout>(R.id.evtaRiaSwipeRefreshLayout).isRefreshing = isRefreshing == true
        })
    }
}
