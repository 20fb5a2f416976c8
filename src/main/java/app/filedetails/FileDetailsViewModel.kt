/*
 * Turns a chosen file into streams of its details, comment count and like count. Setting
 * currentFile starts a repository lookup for that file. commentCount and likeCount are both
 * derived from the result of that lookup. likeCount starts a new like-count fetch each time a
 * distinct successful result arrives, and falls back to an empty response otherwise. likeResult is
 * a separate mediator that the streams in this class do not feed.
 */
package app.filedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.analytics.FeatureManager
import app.model.Sender
import app.repository.FeedRepository
import app.repository.FileDetailsRepository
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class FileDetailsViewModel(
    val fileDetailsRepository: FileDetailsRepository,
    val likesRepository: FeedRepository,
    val featureManager: FeatureManager
) : ViewModel() {
    val currentFile = MutableLiveData<CoyoFile>()

    /**
     * Each new value of currentFile swaps in the repository's LiveData for that file, and the
     * previous file's stream stops being observed.
     */
    val fileDetails: LiveData<Resource<FileDetails>> =
        currentFile.switchMap { fileDetailsRepository.getFileById(it) }

    val likeResult: MediatorLiveData<Resource<Sender>> =
        MediatorLiveData()

    val commentCount: LiveData<Int> = fileDetails
        .distinctUntilChanged()
        .map { resource -> resource.data?.commentCount ?: 0 }

    val likeCount: LiveData<LikeCountResponse> = fileDetails
        .distinctUntilChanged()
        .switchMap { resource ->
            if (resource is Resource.SuccessResult) {
                val file = resource.data
                if (file != null) {
                    likesRepository.fetchLikeCount(
                        TargetTypeEnum.FILE,
                        file.entityId.toString(),
                        file.sourceEntityId?.toString(),
                        file.draft
                    )
                } else {
                    MutableLiveData(LikeCountResponse())
                }
            } else {
                MutableLiveData(LikeCountResponse())
            }
        }
}
