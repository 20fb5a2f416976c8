/*
 * Fetches who liked one target through the repository and exposes the result as LikeItem rows, or
 * the failure, on two LiveData streams. A failed fetch leaves the last list in place and only sets
 * the error.
 */
package app.likes.sheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.model.NetworkStatus
import app.model.Sender
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

/** The likers of one target ([target]: id and type), loaded from the server when the view model is made. */
class LikesViewModel(
    val target: NetworkStatus,
    private val apiDispatcher: CoroutineContext,
    val repository: FeedRepository,
    private val featureManager: FeatureManager,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    private val _likes = MutableLiveData<List<LikeItem>>()
    val likesLiveData: LiveData<List<LikeItem>> = _likes

    private val _error = MutableLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = _error

    init {
        loadLikes()
    }

    fun loadLikes() {
        viewModelScope.launch {
            try {
                val response = repository.getLikers(target.targetType, target.targetId)
                // viewModelScope runs on the main thread, so value is set directly; a null
                // response gives an empty list, and each contact becomes a sender of type "user"
                // whose only image URL is its avatar, if any.
                _likes.value = response?.latest.orEmpty().map { contact ->
                    LikeItem(LikeItem.Liker(Sender(id = contact.id, slug = contact.slug, displayName = contact.displayName,
                        imageUrls = listOfNotNull(contact.avatarUrl), typeName = "user")))
                }
            } catch (e: Exception) {
                _error.value = e
            }
        }
    }
}
