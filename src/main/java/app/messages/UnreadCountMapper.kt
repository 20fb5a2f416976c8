package app.messages

import app.sync2.MessageDaoWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The unread count of a channel as the id of its first unread message: nothing when all is read,
 * else the [count]-th newest message of the channel (the list is newest first).
 */
class UnreadCountMapper(
    private val messageDaoWrapper: MessageDaoWrapper,
    private val channelId: String,
    private val userId: String
) : Function<Int, ObservableSource<String>> {
    override fun apply(count: Int): ObservableSource<String> {
        if (count <= 0) return Observable.empty()
        return Observable.fromCallable {
            messageDaoWrapper.getUnreadMessageId(channelId, count) ?: ""
        }.filter { it.isNotEmpty() }
    }
}
