/*
 * Acts as a PathMatcher that decides whether an incoming STOMP message belongs to a subscribed
 * topic. Six fixed destinations match on the message's destination header alone. Any other topic
 * must also carry a selector header, and the first single-quoted value in that header must appear
 * as an id in one of three payload shapes.
 */
package app.sync

import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.dto.StompTopic
import ua.naiksoftware.stomp.pathmatcher.PathMatcher

class TopicMessageFilter : PathMatcher {

    override fun matches(topicKey: StompTopic?, msg: StompMessage?): Boolean {
        // Either argument being null means no match, so neither is dereferenced below.
        if (msg == null) {
            return false
        }

        if (topicKey == null) {
            return false
        }

        // These topics don't need any deeper checks
        if (topicKey.destination == "/user/topic/messaging") {
            return topicKey.destination == msg.findHeader("destination")
        } else if (topicKey.destination == "/user/topic/notification") {
            return topicKey.destination == msg.findHeader("destination")
        } else if (topicKey.destination == "/user/topic/updated") {
            return topicKey.destination == msg.findHeader("destination")
        } else if (topicKey.destination == "/user/topic/timeline.item.created") {
            return topicKey.destination == msg.findHeader("destination")
        } else if (topicKey.destination == "/user/topic/timeline.item.shared") {
            return topicKey.destination == msg.findHeader("destination")
        } else if (topicKey.destination == "/topic/comment") {
            return topicKey.destination == msg.findHeader("destination")
        } else {
            // The id quoted in the selector header must appear in the payload
            val mostRecentSelector = topicKey.headers.firstOrNull {
                it.key == "selector"
            }?.value

            // Throws IllegalStateException when the topic has no selector header. With a selector
            // such as id = 'c42' the needle is c42; a selector without quotes yields the whole
            // selector text as the needle, because both substring calls return their input when
            // the quote is absent.
            val needle = checkNotNull(
                mostRecentSelector?.substringAfter('\'')?.substringBefore('\'')
            )

            // With needle c42 these are "content":{"id":"c42", "target":{"id":"c42" and
            // "content":"c42"; the payload is searched as plain text, so JSON written with other
            // spacing or key order will not match.
            val stompMessage1 = "\"content\":{\"id\":\"$needle\""
            val stompMessage2 = "\"target\":{\"id\":\"$needle\""
            val stompMessage3 = "\"content\":\"$needle\""

            // The destination header must still equal the topic's destination before the payload
            // is searched at all.
            if (topicKey.destination == msg.findHeader("destination")) {
                return msg.payload.contains(stompMessage1)
                        || msg.payload.contains(stompMessage2)
                        || msg.payload.contains(stompMessage3)
            } else {
                return false
            }
        }
    }
}
