package app.rx

import app.model.Message
import app.model.MessageItem
import io.reactivex.functions.Function

/** The creation time of the first message of a list, or [defaultValue] when the list is empty. */
class FirstOrDefaultMapper(private val defaultValue: Long) : Function<Any, Long> {
    override fun apply(value: Any): Long = when (val first = (value as List<*>).firstOrNull()) {
        is Message -> first.created
        is MessageItem -> first.message.created
        else -> defaultValue
    }
}
