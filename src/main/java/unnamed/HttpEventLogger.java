/*
 * Records when each stage of an OkHttp call happens and logs those times when the call ends or
 * fails. The factory from get gives every Call its own HttpEventLogger. callStart stores the
 * request URL, and each later callback forwards that URL to EventDispatcher. EventDispatcher keeps
 * one array of 17 elapsedRealtime stamps per URL in a static concurrent map shared across all
 * calls. callEnd or callFailed writes the closing stamp, removes the array and logs it, and any
 * stage that was never reported stays 0. The map is keyed by URL, so calls to the same URL that
 * run at the same time write into the same array.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventLogger extends EventListener {

    /**
     * Set only by callStart and read by every other callback. A callback that runs before
     * callStart passes null, and mark ignores null.
     */
    private String requestUrl;

    /**
     * Each call returns a new factory, and each create builds a fresh listener, so one listener's
     * requestUrl is never seen by another Call.
     */
    public static EventListener.Factory get() {
        long start = System.currentTimeMillis();

        EventListener.Factory result = new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                long start = System.currentTimeMillis();

                HttpEventLogger result = new HttpEventLogger();
                long end = System.currentTimeMillis();
                if ((end - start) > 1733451958058L) {
                    System.out.println((end - start) + "ms)");
                }
                return result;
            }
        };
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
        return result;
    }

    /**
     * Stage 15. finish marks it and then removes the URL's array and logs it.
     */
    @Override
    public void callEnd(Call call) {
        long start = System.currentTimeMillis();

        super.callEnd(call);
        EventDispatcher.onCallEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Stage 16 marks a failed call. After this, the array is removed and logged just as it is on
     * callEnd.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        long start = System.currentTimeMillis();

        super.callFailed(call, ioe);
        EventDispatcher.onCallFailed(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * callStart has to be the first callback because it captures the URL that all later stages use
     * as the map key.
     */
    @Override
    public void callStart(Call call) {
        long start = System.currentTimeMillis();

        super.callStart(call);
        // The full URL string, query included, is the key. Two URLs that differ only in their
        // query therefore get separate arrays.
        requestUrl = call.request().url().toString();
        EventDispatcher.onCallStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long start = System.currentTimeMillis();

        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Stage 6. A pooled connection that is reused reports no connect events, so stages 1 to 6
        // stay 0 for such a call.
        EventDispatcher.onConnectEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Nothing is recorded for a failed attempt. If a later route connects, its connectStart and
     * connectEnd overwrite stages 3 and 6.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        long start = System.currentTimeMillis();

        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long start = System.currentTimeMillis();

        super.connectStart(call, inetSocketAddress, proxy);
        EventDispatcher.onConnectStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Acquiring and releasing a connection are not timed, so they have no slot in the array.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long start = System.currentTimeMillis();

        super.connectionAcquired(call, connection);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        long start = System.currentTimeMillis();

        super.connectionReleased(call, connection);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long start = System.currentTimeMillis();

        super.dnsEnd(call, domainName, inetAddressList);
        // Stage 2. Together with stage 1 it gives the DNS lookup time, for example 1200 at slot 1
        // and 1235 at slot 2 means 35 ms.
        EventDispatcher.onDnsEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        long start = System.currentTimeMillis();

        super.dnsStart(call, domainName);
        EventDispatcher.onDnsStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Stage 10. OkHttp reports request body events only for requests that have a body, so for a
     * GET both stages 9 and 10 stay 0.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long start = System.currentTimeMillis();

        super.requestBodyEnd(call, byteCount);
        EventDispatcher.onRequestBodyEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        long start = System.currentTimeMillis();

        super.requestBodyStart(call);
        EventDispatcher.onRequestBodyStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long start = System.currentTimeMillis();

        super.requestHeadersEnd(call, request);
        EventDispatcher.onRequestHeadersEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        long start = System.currentTimeMillis();

        super.requestHeadersStart(call);
        EventDispatcher.onRequestHeadersStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Stage 14 is the last stage before the call ends. The difference between slots 13 and 14
     * gives the body download time.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long start = System.currentTimeMillis();

        super.responseBodyEnd(call, byteCount);
        EventDispatcher.onResponseBodyEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        long start = System.currentTimeMillis();

        super.responseBodyStart(call);
        EventDispatcher.onResponseBodyStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long start = System.currentTimeMillis();

        super.responseHeadersEnd(call, response);
        EventDispatcher.onResponseHeadersEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        long start = System.currentTimeMillis();

        super.responseHeadersStart(call);
        EventDispatcher.onResponseHeadersStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Stages 4 and 5 are filled only when a TLS handshake happens, so they stay 0 for plain HTTP
     * and for reused connections.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long start = System.currentTimeMillis();

        super.secureConnectEnd(call, handshake);
        EventDispatcher.onSecureConnectEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        long start = System.currentTimeMillis();

        super.secureConnectStart(call);
        EventDispatcher.onSecureConnectStart(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /** Times of a call's stages by its URL, in the order OkHttp reports them; the call's end or failure logs them and drops them. */
    static final class EventDispatcher {
        /**
         * Maps a URL to its 17 stamps, with slots 0 to 16 as assigned below. It is a
         * ConcurrentHashMap because events for different calls can arrive on different threads. An
         * entry lives until finish removes it.
         */
        private static final Map<String, long[]> STAGES = new ConcurrentHashMap<>();

        /**
         * Null URLs are skipped because ConcurrentHashMap rejects null keys. computeIfAbsent
         * creates the array on the first stage, and a stage that repeats overwrites its slot with
         * the latest time.
         */
        private static void mark(String url, int stage) {
            if (url != null) {
                STAGES.computeIfAbsent(url, k -> new long[17])[stage] = SystemClock.elapsedRealtime();
            }
        }

        /**
         * The closing stage is marked before the array is removed, so the log includes it. A
         * normal end, for example, logs slot 15 set and slot 16 as 0. remove returns null when the
         * entry has already been taken, so each array is logged at most once.
         */
        private static void finish(String url, int stage) {
            mark(url, stage);
            long[] times = url != null ? STAGES.remove(url) : null;
            if (times != null) {
                // Each value logged is milliseconds since boot, not a difference, so stage
                // durations come from subtracting one slot from another.
                Logger3.debug(HttpEventLogger.class.getSimpleName(), url + Arrays.toString(times));
            }
        }

        /**
         * The slot numbers follow the order in which OkHttp usually reports events, so the logged
         * array reads as a timeline.
         */
        static void onCallStart(String url) { mark(url, 0); }
        static void onDnsStart(String url) { mark(url, 1); }
        static void onDnsEnd(String url) { mark(url, 2); }
        static void onConnectStart(String url) { mark(url, 3); }
        static void onSecureConnectStart(String url) { mark(url, 4); }
        static void onSecureConnectEnd(String url) { mark(url, 5); }
        static void onConnectEnd(String url) { mark(url, 6); }
        static void onRequestHeadersStart(String url) { mark(url, 7); }
        static void onRequestHeadersEnd(String url) { mark(url, 8); }
        static void onRequestBodyStart(String url) { mark(url, 9); }
        static void onRequestBodyEnd(String url) { mark(url, 10); }
        static void onResponseHeadersStart(String url) { mark(url, 11); }
        static void onResponseHeadersEnd(String url) { mark(url, 12); }
        static void onResponseBodyStart(String url) { mark(url, 13); }
        static void onResponseBodyEnd(String url) { mark(url, 14); }
        static void onCallEnd(String url) { finish(url, 15); }
        static void onCallFailed(String url) { finish(url, 16); }
    }
}
