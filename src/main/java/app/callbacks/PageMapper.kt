package app.callbacks

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

/** A page response as its content: the elements of the page (a failed one fails). */
object PageMapper : Function<Any, Single<List<Any?>>> {
    override fun apply(value: Any): Single<List<Any?>> {
        val response = value as Response<*>
        val page = response.body() as? ContentResponse<*>
        return if (response.isSuccessful && page != null) Single.just(page.content)
        else Single.error(RuntimeException(response.errorBody()?.string()))
    }
}
