// Stands in for ua.naiksoftware.stomp.dto.StompMessage of the STOMP client library (not served on Maven Central):
// one STOMP frame, written with compile() and read with from().
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {
    public static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    public String getPayload() {
        return payload;
    }

    /** Value of the first header with this key, or null. */
    public String findHeader(String key) {
        if (stompHeaders == null) return null;
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    public String compile() {
        return compile(false);
    }

    /** The frame as sent: command, headers, blank line, body, NUL. legacyWhitespace adds two newlines before NUL. */
    public String compile(boolean legacyWhitespace) {
        StringBuilder builder = new StringBuilder();
        builder.append(stompCommand).append('\n');
        if (stompHeaders != null) {
            for (StompHeader header : stompHeaders) {
                builder.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
            if (legacyWhitespace) builder.append("\n\n");
        }
        builder.append(TERMINATE_MESSAGE_SYMBOL);
        return builder.toString();
    }

    /** Parses one received frame; an empty or null text gives an UNKNOWN message. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage(StompCommand.UNKNOWN, null, data);
        }
        String text = data;
        int nul = text.indexOf(TERMINATE_MESSAGE_SYMBOL);
        if (nul >= 0) text = text.substring(0, nul);
        // leading newlines are heart-beats
        int start = 0;
        while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) start++;
        text = text.substring(start);
        int headerEnd = text.indexOf("\n\n");
        String head = headerEnd >= 0 ? text.substring(0, headerEnd) : text;
        String body = headerEnd >= 0 ? text.substring(headerEnd + 2) : "";
        String[] lines = head.split("\r?\n");
        String command = lines[0].trim();
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
            }
        }
        return new StompMessage(command, headers, body);
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + stompCommand + "', headers=" + stompHeaders + ", payload='" + payload + "'}";
    }
}
