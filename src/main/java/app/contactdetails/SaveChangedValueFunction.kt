package app.contactdetails

import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import java.io.File

/**
 * One step of the profile save chain: kind 0 saves the avatar, kind 1 the cover. An unchanged image passes the
 * previous result on; a changed one is uploaded (a local path, the stored contact takes the new URL) or removed
 * (null) first. A failed request fails the chain.
 */
class SaveChangedValueFunction(
    private val viewModel: ContactDetailsViewModel,
    private val changed: Boolean,
    private val value: String?,
    private val kind: Int
) : Function<Any, Single<Any>> {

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
        return rxSingle(Dispatchers.IO) {
            val file = File(value)
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                .build()
            val response = api.uploadAvatarOrCover(userId, image, body)
            if (!response.isSuccessful) throw HttpException(response)
            val dao = viewModel.contactRepository.contactDao
            response.body()?.let { urls ->
                if (kind == 0) urls.avatar?.let { dao.updateAvatar(it, userId) } else urls.cover?.let { dao.updateCover(it, userId) }
            }
            previous
        }
    }
}
