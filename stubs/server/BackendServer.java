// Stand-in for the app's backend (its API server, its object storage and the face-detection API), not rebuilt:
// a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). The app's paths and keys are hidden (empty), so it
// cannot tell most requests apart; every JSON request gets the envelope SerializationConverter/NiceBasicResp reads,
// AES-encoded the way EncodeUtils.aDe3 decodes, with `data` built from the request and what the server has stored
// (uploaded files, submitted tasks = the user's works). The AI renderer is not rebuilt: a submitted task completes
// at once with the user's own uploaded file as its result.
package server;

import androidx.core.text.util.AESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** A stored upload. */
    private static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** A submitted task: the user's work. */
    private static final class Task {
        final String id;
        final String sourceUrl;
        final JSONObject request;
        final long createdAt = System.currentTimeMillis();
        final boolean failed;

        Task(String id, String sourceUrl, JSONObject request, boolean failed) {
            this.id = id;
            this.sourceUrl = sourceUrl;
            this.request = request;
            this.failed = failed;
        }
    }

    private final HttpServer http;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final String secretId = UUID.randomUUID().toString();
    private final String secretKey = UUID.randomUUID().toString();
    private final String token = UUID.randomUUID().toString();

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:18080/ */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.getUrl());
    }

    // ---------------------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if ("PUT".equals(method)) {
                // object storage: store the body under its path, serve it back at the same URL
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                synchronized (this) {
                    files.put(path, new StoredFile(body, type == null ? "application/octet-stream" : type));
                }
                send(exchange, 200, "application/json", new JSONObject().put("url", urlOf(exchange, path)).toString());
                return;
            }
            // the in-house SDK's own requests travel over Volley, the app's over OkHttp (drake Net)
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            boolean sdk = agent == null || !agent.startsWith("okhttp");
            if ("GET".equals(method)) {
                StoredFile file;
                synchronized (this) {
                    file = files.get(path);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
                return;
            }
            JSONObject request = parse(body);
            if (request == null) {
                send(exchange, 400, "text/plain", "bad request");
                return;
            }
            if (sdk) {
                send(exchange, 200, "application/json", sdkAnswer(request).toString());
                return;
            }
            if (request.has("Image")) {
                // face-detection API: plain JSON, no envelope encoding
                send(exchange, 200, "application/json", detect(request).toString());
                return;
            }
            if (request.length() == 1 && request.opt("") instanceof Boolean) {
                // the VIP product list: asked with one flag (whether WeChat is installed), read as a list
                JSONObject out = envelope(true, 200, "", null).put("", products(request.getBoolean("")));
                send(exchange, 200, "text/plain", AESUtils.encrypt(out.put("data", out.get("")).toString()));
                return;
            }
            JSONObject data;
            synchronized (this) {
                data = answer(exchange, request);
            }
            send(exchange, 200, "text/plain", AESUtils.encrypt(envelope(true, 200, "", data).toString()));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The reply envelope; `data` also stands under the hidden (empty) key and its fields at the top level. */
    static JSONObject envelope(boolean success, int code, String msg, JSONObject data) throws JSONException {
        JSONObject out = new JSONObject();
        if (data != null) {
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!k.isEmpty()) out.put(k, data.opt(k));
            }
        }
        out.put("success", success);
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data == null ? JSONObject.NULL : data);
        out.put("", success ? (data == null ? JSONObject.NULL : data) : Boolean.FALSE);
        return out;
    }

    /**
     * The SDK server's plain JSON: an ad position (fields as the SDK's PositionConfigBean names them) whose waterfall
     * holds four ad sources: first a Pangle feed source (the network's name as the code holds it, hidden, so empty),
     * then a GDT splash source and a Pangle (type 6) splash source in one tier (named the same way), whose SDK stand-ins
     * answer no ad, then one of a network the build does not carry, so a load ends in no fill.
     * The position asked for (under the SDK's hidden key) names the position and its sources. Its encoded ad source
     * ids give the Pangle source an app id, as the SDK's global config does. The SDK's gets (that global config among
     * them) stay 404: saved, the config meets under one hidden key the folder the dual-face upload reads.
     */
    private static JSONObject sdkAnswer(JSONObject request) throws JSONException {
        String position = request.optString("", "default");
        JSONObject pangle = new JSONObject().put("adId", position + "-pangle").put("adPlatform", "")
                .put("adType", 2).put("priorityS", 1);
        JSONObject gdt = new JSONObject().put("adId", position + "-gdt").put("adPlatform", "")
                .put("adType", 1).put("priorityS", 2);
        JSONObject pangleSplash = new JSONObject().put("adId", position + "-pangle-splash").put("adPlatform", "")
                .put("adType", 6).put("priorityS", 2);
        JSONObject source = new JSONObject().put("adId", position + "-source").put("adPlatform", "standin")
                .put("adType", 1).put("priorityS", 4);
        String sourceIds = new JSONArray().put(new JSONObject().put("platform", "").put("appId", "standin-app")).toString();
        return new JSONObject().put("adConfig", new JSONArray().put(pangle).put(gdt).put(pangleSplash).put(source))
                .put("cpAdPosId", position).put("stgId", position + "-strategy").put("enableCache", false)
                .put("encodedData", AESUtils.encrypt(sourceIds));
    }

    /** VIP products as VipProductBean names its fields: one WeChat (1) product when WeChat is installed, one Alipay (2). */
    private static JSONArray products(boolean weChat) throws JSONException {
        JSONArray out = new JSONArray();
        for (int channel = weChat ? 1 : 2; channel <= 2; channel++) {
            out.put(new JSONObject().put("showGoodsId", "vip-" + channel).put("showGoodsName", "VIP").put("showAmount", "1")
                    .put("signType", 2).put("payChannel", new JSONArray().put(new JSONObject().put("channelCode", channel))));
        }
        return out;
    }

    /** Builds `data` from the request and the stored uploads and tasks. */
    private JSONObject answer(HttpExchange exchange, JSONObject request) throws JSONException, IOException {
        Task task = findTask(request);
        if (task == null) {
            String upload = findUploadUrl(exchange, request);
            // the app's submit fields meet under one hidden key: a body naming no upload takes the latest one no task has
            if (upload == null && !files.isEmpty()) upload = latestFreeUpload(exchange);
            if (upload != null) {
                task = new Task(UUID.randomUUID().toString().replace("-", ""), upload, request, !isImage(exchange, upload));
                tasks.put(task.id, task);
            }
        }
        if (task == null && !tasks.isEmpty()) task = lastTask();

        JSONObject data = new JSONObject();
        // what the request carried (named keys only)
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.isEmpty()) data.put(k, request.opt(k));
        }
        // the key for the signed face-detection call
        data.put("tmpSecretId", secretId).put("tmpSecretKey", secretKey).put("token", token);
        // TCNetServer reads the key as one object under a hidden name: the name as the app's code holds it
        // the device login (AppSessionManager.requestLogin) reads its account under the same name: a new user, not VIP
        data.put("SVZBWQ==", new JSONObject().put("tmpSecretId", secretId).put("tmpSecretKey", secretKey).put("token", token)
                .put("accountInfo", new JSONObject().put("vip", 0)));
        // the user's works
        JSONArray works = new JSONArray();
        for (Task t : tasks.values()) works.put(taskJson(t));
        data.put("list", works).put("records", works).put("total", works.length());
        if (task != null) {
            JSONObject t = taskJson(task);
            for (Iterator<String> it = t.keys(); it.hasNext(); ) {
                String k = it.next();
                data.put(k, t.opt(k));
            }
        }
        return data;
    }

    private JSONObject taskJson(Task t) throws JSONException {
        JSONObject video = new JSONObject().put("videoUrl", t.sourceUrl).put("url", t.sourceUrl);
        return new JSONObject()
                .put("id", t.id).put("jobId", t.id).put("taskId", t.id).put("processId", t.id)
                .put("requestId", t.id).put("visionProcessId", t.id)
                .put("createTime", t.createdAt).put("processTime", 0)
                .put("jobStatusCode", t.failed ? 3 : 2).put("taskStatus", t.failed ? "FAILED" : "SUCCEEDED").put("jobStatus", t.failed ? "FAILED" : "SUCCEEDED")
                .put("status", t.failed ? 3 : 2)
                .put("resultUrl", t.sourceUrl).put("url", t.sourceUrl).put("videoUrl", t.sourceUrl)
                .put("imageUrl", t.sourceUrl).put("graphVideoUrl", t.sourceUrl)
                .put("videoInfo", video)
                .put("videoResult", new JSONArray().put(video));
    }

    private Task findTask(JSONObject request) {
        for (Object v : values(request)) {
            Task t = tasks.get(String.valueOf(v));
            if (t != null) return t;
        }
        return null;
    }

    private String findUploadUrl(HttpExchange exchange, JSONObject request) {
        for (Object v : values(request)) {
            String s = String.valueOf(v);
            for (String path : files.keySet()) {
                String url = urlOf(exchange, path);
                if (s.equals(url) || s.equals(path) || s.equals(path.substring(1))) return url;
            }
        }
        return null;
    }

    /** Whether the upload at url is an image: the renderer finds no face in anything else, and fails the task. */
    private boolean isImage(HttpExchange exchange, String url) throws IOException {
        for (Map.Entry<String, StoredFile> e : files.entrySet()) {
            if (urlOf(exchange, e.getKey()).equals(url)) return ImageIO.read(new ByteArrayInputStream(e.getValue().bytes)) != null;
        }
        return false;
    }

    private String latestFreeUpload(HttpExchange exchange) {
        String latest = null;
        for (String path : files.keySet()) latest = urlOf(exchange, path);
        for (Task t : tasks.values()) if (t.sourceUrl.equals(latest)) return null;
        return latest;
    }

    private Task lastTask() {
        Task last = null;
        for (Task t : tasks.values()) last = t;
        return last;
    }

    private static List<Object> values(JSONObject o) {
        List<Object> out = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            Object v = o.opt(it.next());
            if (v instanceof JSONObject) out.addAll(values((JSONObject) v));
            else if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) out.add(a.opt(i));
            } else out.add(v);
        }
        return out;
    }

    /** Face detection: one face box over the whole picture when the Base64 image decodes, else the error reply. */
    static JSONObject detect(JSONObject request) throws JSONException {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(request.optString("Image"))));
        } catch (Exception ignored) {
            // not an image
        }
        JSONObject response = new JSONObject();
        if (image == null) {
            response.put("Error", new JSONObject().put("Code", "InvalidParameterValue").put("Message", "image decode failed"));
        } else {
            int w = image.getWidth(), h = image.getHeight();
            response.put("ImageWidth", w).put("ImageHeight", h)
                    .put("FaceInfos", new JSONArray().put(new JSONObject().put("X", 0).put("Y", 0).put("Width", w).put("Height", h)));
        }
        response.put("RequestId", UUID.randomUUID().toString());
        // the reply's wrapper key is hidden in the app (empty)
        return new JSONObject().put("", response);
    }

    private static String urlOf(HttpExchange exchange, String path) {
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + path;
    }

    private static JSONObject parse(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // form body: k=v&k=v
            JSONObject o = new JSONObject();
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) return null;
                o.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            return o;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
