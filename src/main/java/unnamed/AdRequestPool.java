/*
 * Singleton weak set of coordinators. An entry drops out once its coordinator is otherwise
 * unreachable, so add needs no matching remove.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** 仍在登记中的广告位请求（attachLoader 登记）；释放时只回收仍登记的请求的加载器。 */
public class AdRequestPool {
    private static final AdRequestPool INSTANCE = new AdRequestPool();

    /**
     * Wrapped in synchronizedSet so that add and contains can come from different threads; the
     * WeakHashMap backing compares entries with equals and hashCode.
     */
    private final Set<AdLoadCoordinator> requests = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    public static AdRequestPool getInstance() {
        return INSTANCE;
    }

    public void add(AdLoadCoordinator request) {
        requests.add(request);
    }

    public boolean contains(AdLoadCoordinator request) {
        return requests.contains(request);
    }
}
