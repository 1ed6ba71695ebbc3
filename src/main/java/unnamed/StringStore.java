package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Strings the SDK keeps for the session (SdkFacade.addItem/pushString/appendString); the device id is the first one.
 */
public class StringStore {
    private final List<String> items = new ArrayList<>();

    public synchronized void addItem(String item) {
        items.add(item);
    }

    public synchronized void pushString(String value) {
        items.add(0, value);
    }

    public synchronized void appendString(String value) {
        if (items.isEmpty()) {
            items.add(value);
        } else {
            int last = items.size() - 1;
            items.set(last, items.get(last) + value);
        }
    }

    public synchronized String getDeviceId() {
        return items.isEmpty() ? null : items.get(0);
    }

    /** All the session's strings, in order, as one value (for logs). */
    public synchronized String getValue() {
        return String.join(",", items);
    }

    // called by SdkInfoImpl: the session's strings after the device id, in the order they were kept
    public synchronized String getSessionId() {
        return item(1);
    }

    public synchronized String getToken() {
        return item(2);
    }

    public synchronized String getUserName() {
        return item(3);
    }

    private String item(int index) {
        return index < items.size() ? items.get(index) : null;
    }
}
