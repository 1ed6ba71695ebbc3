package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按 id 打开 MMKV 存储（open/getStore/create 为同一操作）。
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    public static MMKV open(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static MMKV getStore(String id) {
        return open(id);
    }

    public static MMKV create(String id) {
        return open(id);
    }
}
