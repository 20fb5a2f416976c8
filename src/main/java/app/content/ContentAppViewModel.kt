package app.content

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BaseViewModel
import app.apps.AppsRepository
import app.data.AppPreferences
import app.homepage.model.Widget
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import globalsearch.WidgetRepositoryImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The content app screen: loads the app's widgets ([errorEvent] carries the widget list, [widgetsReady]
 * whether a load runs), shows the empty state through [viewState], and sends poll answers.
 */
class ContentAppViewModel(
    val contentAppId: String?,
    val messageContactAdapter: WidgetRepositoryImpl,
    private val translationsRepository: TranslationsRepository,
    val appPreferences: AppPreferences,
    val appsRepository: AppsRepository,
    private val apiDispatcher: CoroutineContext
) : BaseViewModel(translationsRepository) {

    /** What the content app's layout binds: the empty-state text and what a tap on it does. */
    data class ContentAppUIModel(
        val emptyText: String? = null,
        val emptyClickListener: View.OnClickListener? = null
    )

    /** The layout's model; [setEmptyState] fills its empty state. */
    class ViewState : MutableLiveData<ContentAppUIModel>(ContentAppUIModel()) {
        fun setEmptyState(item: String?, clickListener: View.OnClickListener?) {
            value = (value ?: ContentAppUIModel()).copy(emptyText = item, emptyClickListener = clickListener)
        }
    }

    /** Runs a widget change, then hands back the widget as it is afterwards. */
    inner class WidgetUpdater {
        suspend fun update(widgetId: String, change: suspend () -> Widget?, onFailure: () -> Unit): Widget {
            val updated = try {
                withContext(apiDispatcher) { change() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailure()
                null
            }
            val widget = updated ?: messageContactAdapter.cachedWidget(widgetId)
                ?: throw IllegalStateException("No widget $widgetId")
            return widget
        }
    }

    val viewState = ViewState()

    /** True while the widgets load (drives the refresh spinner). */
    val widgetsReady = MutableLiveData(false)

    /** The widgets of the content app, in display order. */
    val errorEvent = MutableLiveData<List<Widget>>()

    /** A message to show in a dialog (a failed load or vote); null for none. */
    val wallPosts = MutableLiveData<String?>()

    val dialogMessage: LiveData<String?> get() = wallPosts

    val widgetUpdater = WidgetUpdater()

    fun getString(resId: Int): String = translationsRepository.getString(resId)

    /** Loads the widgets; [refresh] when the user asked for it. */
    fun loadContent(refresh: Boolean) {
        val appId = contentAppId ?: return
        widgetsReady.value = true
        viewModelScope.launch {
            try {
                val widgets = withContext(apiDispatcher) { messageContactAdapter.loadWidgets(appId) }
                errorEvent.value = widgets
            } catch (e: Exception) {
                appsRepository.errorHandler.handle(e)
                if (errorEvent.value == null) errorEvent.value = emptyList()
                wallPosts.value = getString(R.string.content_app_error)
            } finally {
                widgetsReady.value = false
            }
        }
    }

    suspend fun selectAnswer(widgetId: String, optionId: String, selected: Boolean): Widget? =
        messageContactAdapter.vote(widgetId, optionId, selected)

    suspend fun deleteAnswer(widgetId: String, optionId: String, current: String?): Widget? =
        messageContactAdapter.vote(widgetId, optionId, false)

    fun onWidgetUpdateFailed() {
        wallPosts.postValue(getString(R.string.content_app_error))
    }
}
