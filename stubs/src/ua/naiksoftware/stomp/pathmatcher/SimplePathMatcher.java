// Stands in for ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher of the STOMP client library (not served on
// Maven Central): a message belongs to a topic when its destination header equals the topic's destination.
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.dto.StompTopic;

public class SimplePathMatcher implements PathMatcher {
    @Override
    public boolean matches(StompTopic topic, StompMessage msg) {
        String dest = msg.findHeader(StompHeader.DESTINATION);
        return dest != null && dest.equals(topic.getDestination());
    }
}
