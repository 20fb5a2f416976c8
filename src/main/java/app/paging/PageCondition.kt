package app.paging

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.functions.Predicate
import retrofit2.Response

/** Paging goes on while a page answers successfully with content. */
object PageCondition : Predicate<Any> {
    override fun test(value: Any): Boolean {
        val response = value as Response<*>
        val page = response.body() as? ContentResponse<*>
        return response.isSuccessful && page != null && page.content.isNotEmpty()
    }
}
