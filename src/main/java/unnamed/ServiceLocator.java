/*
 * Binds service interface names to implementation classes and lazily creates one cached instance
 * per name. init keeps the app context and then runs ModuleRegistrar.
 */
package unnamed;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the services: an interface name bound to its implementation class, made once on first use; null when unbound.
 */
public final class ServiceLocator {
    private static final Map<String, Class<?>> BINDINGS = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();
    private static Context context;

    private ServiceLocator() {
    }

    public static void init(Context ctx) {
        // Only the application context is kept, so an Activity passed in is not held.
        context = ctx != null ? ctx.getApplicationContext() : null;
        ModuleRegistrar.registerModules();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void bind(String name, Class<?> impl) {
        BINDINGS.put(name, impl);
        // Dropping the cached instance makes the next get build the newly bound class.
        INSTANCES.remove(name);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        // The key is the canonical name: for example, get(a.B.class) finds only bind("a.B", ...).
        String name = type.getCanonicalName();
        Object instance = INSTANCES.get(name);
        if (instance == null) {
            Class<?> impl = BINDINGS.get(name);
            if (impl == null) {
                return null;
            }
            try {
                // This needs a no-argument constructor. A reflection failure becomes
                // IllegalStateException and nothing is cached, so the next call tries again.
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(name, instance);
        }
        return (T) instance;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
