package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Registry of the SDK's services: an interface name bound to its implementation, made once on first use. */
public class ServiceLocator {
    private static final Map<String, Class<?>> bindings = new HashMap<>();
    private static final Map<String, Object> instances = new HashMap<>();
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static synchronized void bind(String name, Class<?> impl) {
        bindings.put(name, impl);
        instances.remove(name);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        String name = clazz.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            Class<?> impl = bindings.get(name);
            if (impl == null) {
                return null;
            }
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Logger3.logException(StringDecoder.decode(""), e);
                return null;
            }
            instances.put(name, instance);
        }
        return (T) instance;
    }

    public static <T> T getService(Class<T> clazz) {
        return get(clazz);
    }
}
