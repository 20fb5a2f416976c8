/*
 * Shows one page's detail screen: a collapsing header titled with the page's name above a
 * FeedsContainerFragment that lists the page's news. The fragment reports back through
 * NewsFragmentListener: picking a news item opens its details and hides the header, a refresh
 * request returns to the feed and restores the header, and back presses close open details before
 * leaving. Tapping the subscribe area subscribes the page when it is not already subscribed, and
 * the screen closes once the view model reports a successful subscription.
 */
package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Page
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.data.NewsItem
import app.image.ImageLoader
import kotlinx.coroutines.launch
import app.article.FeedsContainerFragment
import app.article.NewsFragmentListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import pagedetail.DetailActionListener
import chat.view.ViewUtils

class EvtaRiaDetailActivity : BaseActivity(), NewsFragmentListener, DetailActionListener {

    private val detailViewModel: EvtaRiaDetailViewModel by viewModel()
    private val imageLoader by inject<ImageLoader>()
    private var detailFragment: FeedsContainerFragment? = null
    private var isBackHandled: Boolean = false

    override fun onNewsItemSelected(newsItem: NewsItem) {
        detailFragment?.openNewsDetails(newsItem)
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).apply {
            visibility =  View.GONE
            // The header is hidden and its scrolling turned off while a single item's details fill
            // the screen; onRefreshRequested reverses both.
            ViewUtils.setScrollingEnabled(this, false)
        }
    }

    override fun onRefreshRequested() {
        detailFragment?.showFeedsFragment()
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).apply {
            visibility =  View.VISIBLE
            ViewUtils.setScrollingEnabled(this, true)
        }
    }

    /** The feed's own progress is shown inside it; the page header does not change. */
    override fun onLoadingChanged(showLoading: Boolean) {
    }

    override fun onBackPressed() {
        val detailFragment = detailFragment
        // While details are open, back returns to the feed inside the fragment instead of closing
        // the activity.
        if (detailFragment != null && detailFragment.isDetailsShown) {
            detailFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPageExistsChanged(pageExists: Boolean) {
    }

    override fun subscribeIfNeeded() {
        // Without loaded page data, the default page's state is checked, and that page is the one
        // passed to subscribe.
        val currentPage = detailViewModel.page.value?.data ?: Page.defaultPage.value
        if (!currentPage.isSubscribed) {
            detailViewModel.subscribe(currentPage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_subscription_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        detailViewModel.page.observe(this, Observer { })
        // The page's name heads the screen; its feed fills the container below.
        detailViewModel.page.observe(this, Observer { findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).title = it.data?.title })
        // A new fragment is created on every onCreate, and replace swaps out whatever the
        // container held; the page id reaches the fragment under the senderId argument.
        detailFragment = FeedsContainerFragment().apply { arguments = Bundle().apply { putString("senderId", detailViewModel.pageId) } }
        supportFragmentManager.beginTransaction().replace(R.id.pageSubFeedContainer, detailFragment!!).commit()
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener { onBackPressed() }
            navigationIcon?.setTint(ContextCompat.getColor(this@EvtaRiaDetailActivity, R.color.white))
        }
        findViewById<FrameLayout>(R.id.subscribeToPageLayout).setOnClickListener { subscribeIfNeeded() }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        detailViewModel.subscriptionResult.observe(this, Observer { subscriptionSuccessful ->
            if (subscriptionSuccessful == true) {
                isBackHandled = true
                finish()
            }
        })
    }
}
