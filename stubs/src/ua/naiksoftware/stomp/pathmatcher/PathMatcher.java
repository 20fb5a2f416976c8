// Stands in for ua.naiksoftware.stomp.pathmatcher.PathMatcher of the STOMP client library's fork (not served on
// Maven Central): decides whether a received MESSAGE frame belongs to a subscribed topic.
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.dto.StompTopic;

public interface PathMatcher {
    boolean matches(StompTopic topic, StompMessage msg);
}
