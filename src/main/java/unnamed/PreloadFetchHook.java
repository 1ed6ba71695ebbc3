/*
 * Records when the preload list was last fetched and logs that time.
 */
package unnamed;

/**
 * 拉取预加载列表前的钩子：记录拉取时间。
 */
public class PreloadFetchHook {

    /**
     * Volatile so a write on one thread is seen by reads on others.
     */
    private static volatile long lastFetchTime;

    public static void beforeFetch() {
        lastFetchTime = System.currentTimeMillis();
        Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + lastFetchTime);
    }
}
