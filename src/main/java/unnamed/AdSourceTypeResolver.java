/*
 * Maps an ad loader to an AdSourceType using two keys. The name of the loader's ad request picks
 * one of several tables that map integer codes to types, and the loader's source ad type code
 * picks the entry in that table. The tables are built once in the static initializer and shared
 * through one public static map. resolveSourceType only reads them and falls back to OTHER
 * whenever a lookup step finds nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeResolver {

    /**
     * The outer key is a request name as returned by getName, and the inner key is a source ad
     * type code. It is filled when the class initializes, before any call to resolveSourceType can
     * read it.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTables = new HashMap<>();
    static {
        {
            // Each block creates one table and registers it before filling it. The map is stored
            // by reference, so the puts made after registration still show through sourceTables.
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            // Several codes can share a type: here 3, 5 and 7 all map to FEED. A code that is not
            // listed, such as 4, resolves to OTHER in resolveSourceType.
            map.put(3, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            map.put(6, AdSourceType.REWARD_VIDEO);
            map.put(7, AdSourceType.FEED);
            map.put(8, AdSourceType.SPLASH);
            map.put(9, AdSourceType.INTERACTION);
            map.put(10, AdSourceType.BANNER);
            map.put(11, AdSourceType.INTERACTION);
            map.put(12, AdSourceType.FULL_VIDEO);
        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.INTERACTION);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FULL_VIDEO);
            map.put(6, AdSourceType.INTERACTION);
            map.put(7, AdSourceType.SPLASH);
            map.put(8, AdSourceType.FEED);
            map.put(12, AdSourceType.INTERACTION);
            map.put(15, AdSourceType.INTERACTION);
            map.put(16, AdSourceType.FEED);
            map.put(17, AdSourceType.FEED);

            map.put(20, AdSourceType.BANNER);
            map.put(21, AdSourceType.BANNER);
            map.put(23, AdSourceType.BANNER);
        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
              map.put(2, AdSourceType.SPLASH);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            map.put(6, AdSourceType.REWARD_VIDEO);
            map.put(7, AdSourceType.BANNER);
            map.put(8, AdSourceType.INTERACTION);
            map.put(9, AdSourceType.FEED);
            map.put(10, AdSourceType.INTERACTION);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.FEED);
            map.put(3, AdSourceType.INTERACTION);
            map.put(4, AdSourceType.BANNER);
            map.put(5, AdSourceType.FULL_VIDEO);
            map.put(6, AdSourceType.SPLASH);
            map.put(7, AdSourceType.INTERACTION);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.FEED);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.FEED);
            map.put(2, AdSourceType.INTERACTION);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.SPLASH);
            map.put(5, AdSourceType.REWARD_VIDEO);
            map.put(6, AdSourceType.FULL_VIDEO);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.FULL_VIDEO);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            // Storing OTHER for code 6 gives the same result as leaving the code out.
            map.put(6, AdSourceType.OTHER);
            map.put(7, AdSourceType.SPLASH);
        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.INTERACTION);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.INTERACTION);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(3, AdSourceType.FULL_VIDEO);
            map.put(5, AdSourceType.INTERACTION);

        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(3, AdSourceType.FULL_VIDEO);
            map.put(4, AdSourceType.INTERACTION);
            map.put(5, AdSourceType.BANNER);
            map.put(6, AdSourceType.FEED);
            map.put(7, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(4, AdSourceType.INTERACTION);
            map.put(5, AdSourceType.BANNER);
            map.put(8, AdSourceType.FEED);
        }
        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
            // Insertion order does not matter for a HashMap, because lookups go by key alone.
            map.put(6, AdSourceType.REWARD_VIDEO);
            map.put(4, AdSourceType.FULL_VIDEO);
            map.put(3, AdSourceType.INTERACTION);
            map.put(5, AdSourceType.SPLASH);
            map.put(1, AdSourceType.FEED);
            map.put(8, AdSourceType.FEED);
        }
    {
            // This table has no entries, so every code looked up in it falls through to OTHER.
            HashMap<Integer, AdSourceType> map = new HashMap<>();
            sourceTables.put(StringDecoder.decode(""), map);
    }
    }


    /**
     * Never returns null: a missing request, an UnknownAdSource request, an unmatched request name
     * or an unmapped code all yield OTHER. Throws NullPointerException if adLoader itself is null,
     * since getAdRequest is called on it first.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        // Records the start time for the elapsed-time check at the end of the method.
        long l = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdRequest request = adLoader.getAdRequest();
        // UnknownAdSource requests skip the lookup entirely, so they resolve to OTHER even if
        // their name would match a table.
        if (request != null
                && !(request instanceof UnknownAdSource) ) {
            Map<Integer, AdSourceType> sourceTypeMap = sourceTables.get(adLoader.getAdRequest().getName());
            if (sourceTypeMap != null) {
                // For example, if the request name selects the table filled first, code 6 gives
                // REWARD_VIDEO, while code 4 gives null and is replaced by OTHER below.
                sourceType = sourceTypeMap.get(adLoader.getSourceAdType());
            }
        }
        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }
        long l1 = System.currentTimeMillis() - l;
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; otherwise
        // the timing has no effect on the result.
        if (l1 > 1733451965926L) {
            System.out.println(l1 + "");
        }
        return sourceType;
    }
}
