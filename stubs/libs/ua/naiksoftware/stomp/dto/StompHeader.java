/*
 * Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.dto.StompHeader (not served by any
 * reachable registry): one "key:value" header of a STOMP frame.
 */
package ua.naiksoftware.stomp.dto;

public class StompHeader {

    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
