// Stands in for the topic key of the STOMP client library's fork the app was built with (not served on Maven
// Central): one subscription is a destination plus the headers it was subscribed with, so one destination can carry
// several subscriptions told apart by their selector header.
package ua.naiksoftware.stomp.dto;

import java.util.Collections;
import java.util.List;

public class StompTopic {
    private final String destination;
    private final List<StompHeader> headers;

    public StompTopic(String destination, List<StompHeader> headers) {
        this.destination = destination;
        this.headers = headers != null ? headers : Collections.<StompHeader>emptyList();
    }

    public String getDestination() {
        return destination;
    }

    public List<StompHeader> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StompTopic)) return false;
        StompTopic other = (StompTopic) o;
        if (!destination.equals(other.destination) || headers.size() != other.headers.size()) return false;
        for (int i = 0; i < headers.size(); i++) {
            StompHeader a = headers.get(i), b = other.headers.get(i);
            if (!a.getKey().equals(b.getKey()) || !String.valueOf(a.getValue()).equals(String.valueOf(b.getValue()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = destination.hashCode();
        for (StompHeader header : headers) {
            hash = 31 * hash + header.getKey().hashCode() * 7 + String.valueOf(header.getValue()).hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return destination + headers;
    }
}
