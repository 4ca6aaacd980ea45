/*
 * Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.dto.StompMessage (not served by any
 * reachable registry): one STOMP 1.2 frame (command, headers, body). FeedbackActivity reads
 * getPayload() of the MESSAGE frames of its topic. compile() writes the wire form, parse() reads
 * it; header values are escaped as STOMP 1.2 says, except in CONNECT and CONNECTED frames.
 */
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders != null ? stompHeaders : new ArrayList<>();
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

    /** The value of the first header with this key, or null. */
    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    public String compile() {
        boolean escape = !"CONNECT".equals(stompCommand) && !"CONNECTED".equals(stompCommand);
        StringBuilder builder = new StringBuilder(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            builder.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) builder.append(payload);
        builder.append('\u0000');
        return builder.toString();
    }

    /** Reads one frame; null for a heart-beat (a bare end of line) or an empty text. */
    public static StompMessage parse(String data) {
        if (data == null) return null;
        // Heart-beats and the blank lines allowed before a frame.
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) start++;
        if (start >= data.length()) return null;
        data = data.substring(start);

        int headerEnd = data.indexOf("\n\n");
        int separator = 2;
        int crlf = data.indexOf("\r\n\r\n");
        if (crlf >= 0 && (headerEnd < 0 || crlf < headerEnd)) {
            headerEnd = crlf;
            separator = 4;
        }
        String head = headerEnd >= 0 ? data.substring(0, headerEnd) : data;
        String body = headerEnd >= 0 ? data.substring(headerEnd + separator) : "";
        int nul = body.indexOf('\u0000');
        if (nul >= 0) body = body.substring(0, nul);

        String[] lines = head.split("\r?\n");
        String command = lines[0].trim();
        boolean unescape = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) continue;
            String key = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 1);
            headers.add(new StompHeader(unescape ? unescape(key) : key, unescape ? unescape(value) : value));
        }
        return new StompMessage(command, headers, body);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                switch (next) {
                    case 'n': builder.append('\n'); break;
                    case 'r': builder.append('\r'); break;
                    case 'c': builder.append(':'); break;
                    default: builder.append(next); break;
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
