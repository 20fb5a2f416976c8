package app.mapper

import com.quaranix.messenger.android.io.model.receive.SearchResultEntityResponse
import search.SearchResultItems

object SearchResultMapper {
    /** A page or community hit as a sender row of [type] ("page" or "workspace"). */
    fun toResultItem(entity: SearchResultEntityResponse, type: String): SearchResultItems =
        SearchResultItems.Sender(
            id = entity.id,
            type = type,
            name = entity.displayName,
            initials = entity.displayName.split(" ").filter { it.isNotBlank() }.take(2)
                .joinToString("") { it.first().uppercase() },
            imageUrl = null
        )
}
