package unnamed;

/**
 * Name/value pair carried by a MessageEvent.
 */
public class MessagePayload {
    public final String name;
    public final String value;

    public MessagePayload(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
