/*
 * Produces random identifiers in two forms: a nine-digit int and an encoded string token. Each
 * method measures its own wall-clock duration and prints it only when it exceeds a fixed constant.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

/**
 * 用于随机 id 生成
 */
public final class IdGenerator {

    public static int nextRandomId() {
        long startTime = System.currentTimeMillis();
        Random random = new Random(System.nanoTime());
        // nextInt(899999999) yields 0..899999998, so adding 100000000 gives 100000000..999999998,
        // which is always nine digits.
        int id = random.nextInt(899999999) + 100000000;
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451958085L) {
            System.out.println(sub + "ms)");
        }
        return id;
    }

    public static String generateUniqueId() {
        long startTime = System.currentTimeMillis();
        String deviceId = "";
        try {
            // Any exception while reading the device id is swallowed, leaving deviceId empty, so a
            // token is still produced.
            deviceId = DeviceInfoUtils.getAndroidId(ServiceLocator.get(AdConfig.class).getApplication());
        } catch (Exception e) {
        }
        // The input mixes the device id, a random UUID, wall-clock millis and elapsed-realtime
        // nanos before TextCodec.encode transforms it.
        String token = TextCodec.encode(
                deviceId+
                        UUID.randomUUID().toString() +
                        System.currentTimeMillis() +
                        SystemClock.elapsedRealtimeNanos()
        );
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451958085L) {
            System.out.println(sub + "ms)");
        }
        return token;
    }

}
