/*
 * One strategy catalog is kept as fastjson text under a single MMKV key. reportEntry and
 * uploadEntry load it, or start an empty one, upsert a section by title into the archive or
 * sections list, then write the whole catalog back. The load and save pair and both upserts are
 * synchronized on the class, so upserts within one process run one at a time.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

/**
 * 广告策略目录的本地存储（JSON 存于 MMKV）。reportEntry 把一个分区存入 archive，uploadEntry 存入 sections，
 * 同名（title）分区被替换；isEnabled 表示本地已有目录。
 */
public final class CatalogStore {

    private static final String storeId = StringDecoder.decode("");
    private static final String catalogKey = StringDecoder.decode("");

    private CatalogStore() {
    }

    /**
     * A null catalog is ignored, and any stored one stays in place.
     */
    public static synchronized void saveCatalog(StrategyConfig catalog) {
        if (catalog == null) {
            return;
        }
        MMKV mmkv = KeyValueStore.open(storeId);
        mmkv.encode(catalogKey, JSON.toJSONString(catalog));
    }

    public static synchronized StrategyConfig loadCatalog() {
        try {
            String json = KeyValueStore.open(storeId).decodeString(catalogKey, null);
            // An absent key yields null, and any read or parse failure also yields null, so
            // corrupt text behaves as if there were no catalog.
            return json == null ? null : JSON.parseObject(json, StrategyConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the full stored JSON on every call.
     */
    public static boolean isEnabled() {
        return loadCatalog() != null;
    }

    public static synchronized void reportEntry(StrategyConfig.Section section) {
        StrategyConfig catalog = loadOrCreate();
        if (catalog.getArchive() == null) {
            catalog.setArchive(new ArrayList<>());
        }
        put(catalog.getArchive(), section);
        saveCatalog(catalog);
    }

    public static synchronized void uploadEntry(StrategyConfig.Section section) {
        StrategyConfig catalog = loadOrCreate();
        if (catalog.getSections() == null) {
            catalog.setSections(new ArrayList<>());
        }
        put(catalog.getSections(), section);
        saveCatalog(catalog);
    }

    private static StrategyConfig loadOrCreate() {
        StrategyConfig catalog = loadCatalog();
        return catalog != null ? catalog : new StrategyConfig();
    }

    /**
     * Replaces the first entry with an equal non-null title, or else appends: [A, B] plus B' gives
     * [A, B'], and adding C then gives [A, B', C]; a section with a null title is always appended.
     */
    private static void put(ArrayList<StrategyConfig.Section> list, StrategyConfig.Section section) {
        if (section == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getTitle();
            if (title != null && title.equals(section.getTitle())) {
                list.set(i, section);
                return;
            }
        }
        list.add(section);
    }
}
