/*
 * Static accessors store and read strings and longs in one MMKV instance, whose ID and keys come
 * from StringDecoder when the class initializes. setText and setName also write the current
 * wall-clock time under a companion key, which getTextTime and getNameTime read back. Every method
 * measures its own duration and prints it only when that exceeds a fixed constant. MMKV must be
 * initialized before any accessor runs, because each one goes through getStore.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class SettingsStore {
    // 存储Key常量
    private static final String NAME_TIME_KEY = StringDecoder.decode("");
    /**
     * Shared by getLong2 and setLong, so a value written by one is read by the other.
     */
    private static final String LONG_KEY = StringDecoder.decode("");
    /**
     * Written only by setText, right after the text itself.
     */
    private static final String TEXT_TIME_KEY = StringDecoder.decode("");
    // 存储空间标识符
    private static final String SETTINGS_STORE = StringDecoder.decode("");
    private static final String TEXT_KEY = StringDecoder.decode("");
    /**
     * Written by setValue and read by getValue.
     */
    private static final String VALUE_KEY = StringDecoder.decode("");
    private static final String NAME_KEY = StringDecoder.decode("");

    public static long getNameTime() {
        long startTime = System.currentTimeMillis();
        // Returns 0 when setName has never run, so 0 means no recorded time.
        long value = getStore().getLong(NAME_TIME_KEY, 0);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static long getLong2() {
        long startTime = System.currentTimeMillis();
        long value = getStore().getLong(LONG_KEY, 0);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static long getTextTime() {
        long startTime = System.currentTimeMillis();
        long value = getStore().getLong(TEXT_TIME_KEY, 0);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static String getText() {
        long startTime = System.currentTimeMillis();
        // Returns an empty string when no text has been stored.
        String value = getStore().getString(TEXT_KEY, "");
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static void setValue(String value) {
        long startTime = System.currentTimeMillis();
        // MMKV persists the write itself, so no separate commit call follows.
        getStore().encode(VALUE_KEY, value);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
    }

    public static void setLong(long num) {
        long startTime = System.currentTimeMillis();
        getStore().encode(LONG_KEY, num);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
    }

    public static String getValue() {
        long startTime = System.currentTimeMillis();
        String value = getStore().getString(VALUE_KEY, "");
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static void setText(String text) {
        long startTime = System.currentTimeMillis();
        getStore().encode(TEXT_KEY, text);
        // The two writes are separate operations, and the timestamp is taken after the text write.
        // A reader running between them may see new text with the old time.
        getStore().encode(TEXT_TIME_KEY, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
    }

    public static MMKV getStore() {
        long startTime = System.currentTimeMillis();
        // The store is looked up again on every call instead of being cached. setText and setName
        // therefore perform two lookups each.
        MMKV value = MMKV.mmkvWithID(SETTINGS_STORE);
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }

    public static void setName(String name) {
        long startTime = System.currentTimeMillis();
        getStore().encode(NAME_KEY, name);
        // Pairs the name with its write time. getNameTime reads this key and falls back to 0.
        getStore().encode(NAME_TIME_KEY, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
    }

    public static String getName() {
        long startTime = System.currentTimeMillis();
        // Defaults to an empty string when setName has never run.
        String value = getStore().getString(NAME_KEY, "");
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966158L) {
            System.out.println(sub + "");
        }
        return value;
    }
}
