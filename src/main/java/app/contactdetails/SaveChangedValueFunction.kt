package app.contactdetails

import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

/**
 * One step of the profile save chain: kind 0 saves the avatar, kind 1 the cover. An unchanged image passes the
 * previous result on; a changed one is uploaded (a local path) or removed (null) first.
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
        val userId = viewModel.sharedPrefsStorage.userId
        val image = if (kind == 0) "avatar" else "cover"
        val request = if (value.isNullOrBlank()) {
            api.deleteUserImage(userId, image)
        } else {
            api.uploadUserImage(userId, image, imagePart(File(value)))
        }
        return request.map { response ->
            if (!response.isSuccessful) throw retrofit2.HttpException(response)
            previous
        }
    }

    private fun imagePart(file: File): okhttp3.MultipartBody.Part {
        val body = okhttp3.RequestBody.Companion.create(file, okhttp3.MediaType.Companion.parse("image/*"))
        return okhttp3.MultipartBody.Part.createFormData("file", file.name, body)
    }
}
