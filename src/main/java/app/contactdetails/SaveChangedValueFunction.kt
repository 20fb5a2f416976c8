package app.contactdetails

import app.apps.ApiClient
import app.model.UploadItem
import app.sync.UploadManager
import app.sync.UploadSubscriber
import io.reactivex.Single
import io.reactivex.functions.Function
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import java.io.File

/**
 * One step of the profile save chain: kind 0 saves the avatar, kind 1 the cover. An unchanged image passes the
 * previous result on; a changed one is uploaded (a local path: the upload manager's UploadSubscriber runs the
 * upload, and the stored contact takes the new URL) or removed (null) first. A failed removal fails the chain.
 */
class SaveChangedValueFunction(
    private val viewModel: ContactDetailsViewModel,
    private val changed: Boolean,
    private val value: String?,
    private val kind: Int
) : Function<Any, Single<Any>> {

    /** Taken when the save starts (on the main thread, where the manager is first built). */
    private val uploadManager: UploadManager = KoinJavaComponent.get(UploadManager::class.java)

    override fun apply(previous: Any): Single<Any> {
        if (!changed) return Single.just(previous)
        val api = viewModel.updateUserInteractor.api
        val userId = viewModel.sharedPrefsStorage.getUserId()
        val image = if (kind == 0) "avatar" else "cover"
        if (value.isNullOrBlank()) {
            return api.deleteUserImage(userId, image).map { response ->
                if (!response.isSuccessful) throw HttpException(response)
                previous
            }
        }
        val file = File(value)
        val upload = UploadItem(id = "$userId-$image", localUri = file.path, fileName = file.name)
        val type = if (kind == 0) ApiClient.ImageType.AVATAR else ApiClient.ImageType.COVER
        return Single.create(UploadSubscriber(uploadManager, upload, userId, type)).map { previous }
    }
}
