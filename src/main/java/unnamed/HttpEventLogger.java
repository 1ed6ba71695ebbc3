package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventLogger extends EventListener {

    private String requestUrl;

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

    @Override
    public void callStart(Call call) {
        long start = System.currentTimeMillis();

        super.callStart(call);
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
        EventDispatcher.onConnectEnd(requestUrl);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958059L) {
            System.out.println((end - start) + "ms)");
        }
    }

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
}
