package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sign-in callbacks kept for good (SdkFacade.setCallback): each hears every sign-in result. */
public class ResultDispatcher {
    private final List<AdCallback2> callbacks = new CopyOnWriteArrayList<>();

    public void register(AdCallback2 callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    List<AdCallback2> getCallbacks() {
        return callbacks;
    }
}
