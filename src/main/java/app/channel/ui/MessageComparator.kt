package app.channel.ui

import app.model.Message
import app.util.isInDayInterval
import org.joda.time.DateTime

class MessageComparator {

    companion object {

        // Returns true if both messages have the same sender and are not within the same day interval.
        fun isSameSenderDifferentDay(first: Message, second: Message): Boolean {
            // Different senders return false at once, whatever their timestamps.
            if (first.senderId != second.senderId) return false
            return !isInDayInterval(DateTime(first.timestamp), DateTime(second.timestamp))
        }
    }
}
