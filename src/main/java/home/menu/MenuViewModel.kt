package home.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.fruitcompany.engage.android.R
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.data.AppPreferences
import app.callbacks.LogoutManager
import app.persistence.dao.ContactDao
import app.repository.TranslationsRepository
import app.async.SingleLiveEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Coroutines launched in this scope run on the injected context under job. The module supplies the
 * "ApiDispatcher" context.
 */
class MenuViewModel(
    val contactDao: ContactDao,
    val sharedPrefsStorage: AppPreferences,
    private val mainThreadScheduler: Scheduler,
    private val logoutUseCase: LogoutManager,
    val featureManager: FeatureManager,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Parent job of the coroutines started in this scope. Replaced by a new job when the view model is cleared.
     */
    private var job: CompletableJob = Job()

    /**
     * Injected coroutine context combined with [job].
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val jobTracker = CompositeDisposable()

    val loading = SingleLiveEvent<Boolean>().apply {
        value = false
    }

    /**
     * The title is read once, at construction. Unlike the LiveData titles below, it does not
     * follow later translation changes.
     */
    val menuTitle: String = translationsRepository.getString(R.string.tab_menu_title)

    override fun onCleared() {
        // Cancelling first stops every coroutine still running under the old job. The new job
        // keeps later launches from failing at once.
        job.cancel()
        job = Job()
        jobTracker.clear()
    }

    val pagesTitle: LiveData<String> = translationLiveData(R.string.pages_title)

    val communitiesTitle: LiveData<String> = translationLiveData(R.string.communities_title)

    val searchQuery: MutableLiveData<String> = MutableLiveData("Search")

    val settingsTitle: LiveData<String> = translationLiveData(R.string.settings_title)

    val signOutTitle: LiveData<String> = translationLiveData(R.string.menu_sign_out_button)

    /**
     * Signs out on the server; loading turns true when that is done, or failed, and the fragment
     * then clears the session and opens the login.
     */
    fun signOut() {
        jobTracker.add(
            logoutUseCase.logout(true, false)
                .observeOn(mainThreadScheduler)
                .subscribe(MenuStatusConsumer(this, 0), MenuStatusConsumer(this, 1))
        )
    }

}
