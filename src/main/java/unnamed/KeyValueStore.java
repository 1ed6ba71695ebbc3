package unnamed;

import com.tencent.mmkv.MMKV;

/** The SDK's named key-value stores: each id opens (or makes) its MMKV instance. The three names are one call. */
public final class KeyValueStore {
    private KeyValueStore() {
    }

    public static MMKV open(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static MMKV getStore(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static MMKV create(String id) {
        return MMKV.mmkvWithID(id);
    }
}
