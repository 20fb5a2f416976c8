package app.model

import com.quaranix.messenger.android.io.model.receive.PageResponse
import com.quaranix.messenger.android.io.persistence.data.Page

/** A page as the server lists it, with the current user's subscription to it. */
data class PageWithSubscription(
    val pageResponse: PageResponse,
    val isSubscribed: Boolean,
    val pushNotifications: Boolean
) {
    /** The page row to store. */
    fun toPage(): Page = Page(
        id = pageResponse.id,
        slug = pageResponse.slug,
        displayName = pageResponse.displayName,
        name = pageResponse.displayName,
        description = pageResponse.description,
        userSubscriptionsCount = pageResponse.memberCount.toLong(),
        subscribed = isSubscribed,
        autoSubscribe = pushNotifications
    )
}
