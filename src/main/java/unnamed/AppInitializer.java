package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds the started ad adapters, the ad-position listeners and the data-collection switch. */
public class AppInitializer {

    private static AppInitializer instance;

    private final AdConfig3 config;
    private final List<AdRequest> adapters = new ArrayList<>();
    private final Map<String, AdPositionListener> listeners = new HashMap<>();
    private boolean dataCollection = true;

    private AppInitializer(AdConfig3 config) {
        this.config = config;
    }

    public static synchronized AppInitializer createInstance(AdConfig3 config) {
        if (instance == null) {
            instance = new AppInitializer(config);
        }
        return instance;
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public List<AdRequest> getAdapters() {
        return adapters;
    }

    public void addListener(String position, AdPositionListener listener) {
        listeners.put(position, listener);
    }

    public void setDataCollection(boolean enabled) {
        dataCollection = enabled;
    }
}
