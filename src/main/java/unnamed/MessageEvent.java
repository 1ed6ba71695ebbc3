package unnamed;

/**
 * EventBus message: a type code and its payload.
 */
public class MessageEvent {
    public final int type;
    public final Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
