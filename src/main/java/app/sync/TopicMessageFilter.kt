package app.sync

class TopicMessageFilter : wk.a_2 {

    /**
     * A null message or topic never matches.
     */
    override fun a(topicKey: uk.e_2?, msg: vk.c_2?): Boolean {
        if (msg == null) {
            return false
        }

        if (topicKey == null) {
            return false
        }

        // These topics don't need any deeper checks
        if (topicKey.a == "/user/topic/messaging") {
            // Fixed user topics match on the destination header alone.
            return topicKey.a == msg.b("destination")
        } else if (topicKey.a == "/user/topic/notification") {
            return topicKey.a == msg.b("destination")
        } else if (topicKey.a == "/user/topic/updated") {
            return topicKey.a == msg.b("destination")
        } else if (topicKey.a == "/user/topic/timeline.item.created") {
            return topicKey.a == msg.b("destination")
        } else if (topicKey.a == "/user/topic/timeline.item.shared") {
            return topicKey.a == msg.b("destination")
        } else if (topicKey.a == "/topic/comment") {
            return topicKey.a == msg.b("destination")
        } else {
            // The id quoted in the selector header must appear in the payload
            val mostRecentSelector = topicKey.b.firstOrNull {
                it.a == "selector"
            }?.b

            // Takes the text between the first pair of single quotes, so "id = 'abc'" gives abc.
            // With no quote at all, substringAfter returns the whole selector.
            val needle = checkNotNull(
                mostRecentSelector?.substringAfter('\'')?.substringBefore('\'')
            )

            // These are raw substring matches, so they hold only for JSON written with no spaces
            // around the colons.
            val stompMessage1 = "\"content\":{\"id\":\"$needle\""
            val stompMessage2 = "\"target\":{\"id\":\"$needle\""
            val stompMessage3 = "\"content\":\"$needle\""

            if (topicKey.a == msg.b("destination")) {
                return msg.c.contains(stompMessage1)
                        || msg.c.contains(stompMessage2)
                        || msg.c.contains(stompMessage3)
            } else {
                return false
            }
        }
    }
}
