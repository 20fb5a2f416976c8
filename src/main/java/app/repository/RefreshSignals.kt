package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

class RefreshSignals {

    private val _refreshPersonalTimeline = MutableLiveData<Boolean>()
    /**
     * The identity map exposes read-only LiveData, so only this class can post refresh signals.
     */
    val personalTimelineRefresh: LiveData<Boolean> = Transformations.map(_refreshPersonalTimeline) { it }

    private val _refreshNews = MutableLiveData<Boolean>()
    val newsRefresh: LiveData<Boolean> = Transformations.map(_refreshNews) { it }

    /** Tells the news lists to reload (a news page was selected). */
    fun refreshNews() {
        _refreshNews.postValue(true)
    }

    private val _refreshNewsWebView = MutableLiveData<Boolean>()
    val newsWebViewRefresh: LiveData<Boolean> = Transformations.map(_refreshNewsWebView) { it }

    /** The writable side of [newsWebViewRefresh]. */
    val newsWebViewTrigger: MutableLiveData<Boolean> get() = _refreshNewsWebView

    private val _refreshMyCommunities = MutableLiveData<Boolean>()
    val communitiesRefresh: LiveData<Boolean> = Transformations.map(_refreshMyCommunities) { it }

    /** The writable side of [communitiesRefresh]. */
    @JvmField
    val communitiesTrigger: MutableLiveData<Boolean> = _refreshMyCommunities

    /** Tells the "my communities" list to reload (after joining or leaving one). */
    fun refreshMyCommunities() {
        _refreshMyCommunities.postValue(true)
    }

    /** A reload of the news list the shell asked for (true), reset to false once started. */
    @JvmField
    val refreshRequested: MutableLiveData<Boolean> = MutableLiveData()

    var lastRefreshMillis: Long = 0
    /**
     * Long.MAX_VALUE means no current time reaches the next refresh until one is set.
     */
    var nextRefreshMillis: Long = Long.MAX_VALUE
}
