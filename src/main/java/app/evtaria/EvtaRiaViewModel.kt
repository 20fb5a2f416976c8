/*
 * Exposes a paged feed of subscribable pages read from the local store through the injected data
 * source factory, and fetches more from the repository when the list reaches its last loaded item.
 * Refresh clears the store and refetches from offset 0 while raising and then lowering the
 * refreshing flag. Subscription toggles go straight to the repository. All work runs in coroutines
 * on the injected context plus one job, which onCleared cancels.
 */
package app.evtaria

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.analytics.BaseViewModel
import app.apps.PageRepository
import app.persistence.dao.PageDao
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EvtaRiaViewModel(
	private val pageRepository: PageRepository,
	private val pageDao: PageDao,
	private val coroutineCtx: CoroutineContext,
	dataSourceFactory: DataSource.Factory<Int, PageItem>,
	private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

	val pageFeed: LiveData<PagedList<PageItem>>
	val refreshing: MutableLiveData<Boolean>
	val title: LiveData<String>
	val emptyText: LiveData<String>

	/**
	 * Adds job to the injected context, so cancelling job in onCleared stops every coroutine
	 * launched here, including boundary-callback fetches.
	 */
	override val coroutineContext: CoroutineContext
		get() = coroutineCtx + job

	private var job: CompletableJob = Job()

	override fun onCleared() {
		job.cancel()
		super.onCleared()
	}

	init {
		val pageSize = 12
		val pagingConfig = PagedList.Config.Builder()
			.setPageSize(pageSize)
			.setPrefetchDistance(pageSize)
			.setEnablePlaceholders(true)
			.setInitialLoadSizeHint(pageSize * 3)
			.build()

		pageFeed = LivePagedListBuilder(dataSourceFactory, pagingConfig)
			.setBoundaryCallback(object : PagedList.BoundaryCallback<PageItem>() {
				// Loads the pages following the ones already stored
				override fun onItemAtEndLoaded(itemAtEnd: PageItem) {
					// The first argument is the stored row count divided by 12 with integer
					// division, so 30 stored rows give 30 / 12 = 2.
					launch { pageRepository.getPagesWithSubscription(pageDao.countAll() / 12, 12) }
				}
			})
			.build()

		refreshing = MutableLiveData()

		title = getStringLive(R.string.pages_title)
		emptyText = getStringLive(R.string.state_page_subscription_empty)
	}

	/** The feed whose current list the list-state observer maps (app.util.ModeMapper) to loading, empty or filled. */
	@JvmField
	val state: LiveData<PagedList<PageItem>> = pageFeed

	/** The refresh spinner's flag, under the name the list-state observer clears it by. */
	@JvmField
	val loadingVisible: MutableLiveData<Boolean> = refreshing

	fun refreshPageFeed() {
		refreshing.postValue(true)
		launch {
			// The table is emptied before the first fetch, so the paged list refills only with
			// what that fetch stores.
			pageDao.deleteAll()
			pageRepository.getPagesWithSubscription(0, 12)
			refreshing.postValue(false)
		}
	}

	fun toggleSubscription(item: Page) {
		launch {
			pageRepository.toggleSubscription(item)
		}
	}
}
