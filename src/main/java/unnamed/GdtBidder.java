/*
 * Builds a server-to-server bid request for one ad position and hands the parsed bid response to a
 * BidCallback. requestBid chooses the transport from AdConfigManager: either a protobuf POST
 * through ProtobufRequest, or a JSON POST through a Volley JsonObjectRequest. The JSON path
 * rebuilds its reply into the same GDTS2SBiddingBean.Resp, so callers get one result type either
 * way. Both paths first gather the same inputs: app name and package, screen sizes, user agent,
 * connection type, device identifiers, whether the WX_PACKAGE_NAME package is installed, a version
 * string read by reflection, and the GDTAdSdk SDK info for the position. Each method also times
 * itself and prints the elapsed milliseconds only when they pass a fixed threshold. One shared
 * instance is created lazily through InstanceHolder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBidder extends BaseAdSource {
    /**
     * Package name that isWxInstalled checks; it is decoded once, when the class initializes.
     */
    private static final String WX_PACKAGE_NAME = StringDecoder.decode("");
    /**
     * Name of the static field that getOpenSdkVersion reads reflectively from the class named by
     * OPEN_SDK_CLASS_NAME.
     */
    private static final String OPEN_SDK_VERSION_FIELD = StringDecoder.decode("");
    /**
     * Class loaded by name in getOpenSdkVersion, so its absence at runtime is reported as an empty
     * version rather than as a link error.
     */
    private static final String OPEN_SDK_CLASS_NAME = StringDecoder.decode("");

    /**
     * 获取OpenSdk版本号
     */
    public static String getOpenSdkVersion() {
        // Start of the elapsed-time measurement that this and every other method in the class
        // repeats on each exit path.
        long ns = System.currentTimeMillis(); // 记录开始
        try {
            // Class.forName throws ClassNotFoundException when the class is not on the classpath;
            // the catch below turns that into an empty version.
            Class<?> clazz = Class.forName(OPEN_SDK_CLASS_NAME);
            // getDeclaredField finds the field even if it is private, but only on this exact
            // class, not on a superclass.
            Field field = clazz.getDeclaredField(OPEN_SDK_VERSION_FIELD);
            // Needed when the field is not public; without it, field.get throws
            // IllegalAccessException and the method falls through to return "".
            field.setAccessible(true);
            // For a static field, Field.get ignores its argument, so passing the Class object
            // works the same as passing null.
            Object value = field.get(clazz);
            // A null value becomes "", and a non-String value throws ClassCastException, which the
            // catch also turns into "". The method therefore never returns null.
            String r = value == null ? "" : (String) value;
            long ne = System.currentTimeMillis(); // 记录结束
            long tt = (ne - ns); // 计算毫秒
            // The elapsed time is printed only above this fixed millisecond threshold. Each copy
            // of this check in the class uses the same pattern, with thresholds that differ by a
            // few units.
            if (tt > 1733451956876L) {
                System.out.println(tt + ""); // 输出耗时
            }
            // Success path. Note that it repeats the timing block because it returns from inside
            // the try.
            return r;
        } catch (Throwable e) {
            // ignore
        }
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956876L) {
            System.out.println(tt + ""); // 输出耗时
        }
        // Reached after any Throwable from the reflective lookup. The version is reported as empty
        // rather than propagating the error.
        return "";
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWxInstalled() {
        long ns = System.currentTimeMillis(); // 记录开始
        // Delegates to isPackageInstalled, so this is false when the package name is empty or when
        // the package manager lookup fails.
        boolean r = isPackageInstalled(GdtBidder.WX_PACKAGE_NAME);
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956876L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return r;
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        long ns = System.currentTimeMillis(); // 记录开始
        // An empty or null name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            long ne = System.currentTimeMillis(); // 记录结束
            long tt = (ne - ns); // 计算毫秒
            if (tt > 1733451956876L) {
                System.out.println(tt + ""); // 输出耗时
            }
            return false;
        }
        PackageInfo packageInfo;
        try {
            // PackageManager.getPackageInfo throws NameNotFoundException for a package that is not
            // installed. The flag value 256 only selects which extra details the returned info
            // carries.
            packageInfo = SdkFacade.getAppContext().getPackageManager().getPackageInfo(packageName, 256);
        } catch (Throwable e) {
            long ne = System.currentTimeMillis(); // 记录结束
            long tt = (ne - ns); // 计算毫秒
            if (tt > 1733451956876L) {
                System.out.println(tt + ""); // 输出耗时
            }
            // Any failure, whether the package is not found or the context is unavailable, is
            // reported as not installed.
            return false;
        }
        // getPackageInfo normally throws instead of returning null, so this null check is a second
        // guard.
        boolean r = packageInfo != null;
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956876L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return r;
    }

    @Override
    public String getSourceName() {
        long ns = System.currentTimeMillis(); // 记录开始
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956876L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return null;
    }

    /**
     * 请求Pb竞价数据
     */
    private void sendBidRequestLegacy(String adAppId, String posId, String appKey, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // Builds a protobuf Req from four parts (Ext, App, one Imp and Device) and POSTs it
        // through ProtobufRequest. The callback receives the Resp on success, or the error message
        // on failure. Every value is gathered synchronously before the request is queued.
        long ns = System.currentTimeMillis(); // 记录开始
        String appName = getAppLabel(SdkFacade.getAppContext());
        boolean wxInstalled = isWxInstalled();
        String openSdkVersion = getOpenSdkVersion();
        // SDK info is requested per position ID and sent in Ext, the same value the JSON path
        // sends in SdkInfo.
        String sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        int connectionType = getConnectionType();
        String webUserAgent = DeviceInfoUtils.getWebUserAgent();
        // Device height comes from the full screen height, while width comes from the app-usable
        // width. The Imp video block below uses the app-usable height and width instead.
        int deviceHeight = ScreenUtils.getScreenHeight();
        int deviceWith = ScreenUtils.getAppScreenWidth();
        // Protobuf-java string setters throw NullPointerException on null, which is why most
        // string values are passed through StringUtil.nullToEmpty. openSdkVersion here is never
        // null, because getOpenSdkVersion returns "" on every failure.
        GDTS2SBiddingBean.Ext ext0 = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtil.nullToEmpty(appKey))
                .setWxInstalled(wxInstalled)
                .setOpensdkVer(openSdkVersion)
                .setSdkInfo(sdkInfo)
                .build();
        // Bundle is this app's own package name, while id is the caller-supplied ad app ID.
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtil.nullToEmpty(adAppId))
                .setBundle(StringUtil.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(StringUtil.nullToEmpty(appName))
                .build();
        // Exactly one Imp is added to the request, tagged with posId. Its video size is the
        // app-usable screen area.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(StringUtil.nullToEmpty(posId))
                .setVideo(
                        GDTS2SBiddingBean.Video.newBuilder()
                                .setH(ScreenUtils.getAppScreenHeight())
                                .setW(ScreenUtils.getAppScreenWidth())
                                .build()
                ).build();
        // Device carries the user agent, screen size, connection type code from getConnectionType,
        // IMEI as ifa, and build make, model and OS version. DeviceExt adds the value from
        // SdkFacade's string store as oaid, plus the device ID as androidId.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtil.nullToEmpty(webUserAgent))
                .setH(deviceHeight)
                .setW(deviceWith)
                .setConnectiontype(connectionType)
                .setIfa(StringUtil.nullToEmpty(DeviceInfoUtils.getImei(SdkFacade.getAppContext())))
                .setMake(StringUtil.nullToEmpty(Build.MANUFACTURER))
                .setModel(StringUtil.nullToEmpty(Build.MODEL))
                .setOsv(StringUtil.nullToEmpty(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                                .setCountry(StringDecoder.decode(""))
                                .build())
                .setExt(
                        GDTS2SBiddingBean.DeviceExt.newBuilder()
                                .setOaid(StringUtil.nullToEmpty(SdkFacade.getStringStore().getToken()))
                                .setAndroidId(StringUtil.nullToEmpty(DeviceInfoUtils2.getDeviceId(SdkFacade.getAppContext())))
                                .build()
                ).build();
        ((ProtobufRequest) ProtobufRequest.newBuilder(
                context,
                GDTS2SBiddingBean.Resp.getDefaultInstance()
        ).setRawMessage(
                GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext0)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build()
        ).url(
                DeviceInfoUtils2.concatWithTimestamp(
                        DeviceInfoUtils2.getStatusText(),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                )
        ).setMethod(Request.Method.POST).success(
                response -> {
                    // Runs when the POST succeeds. The full response is rendered through
                    // JsonFormat only when debug logging is on, which avoids that cost otherwise.
                    long ns1 = System.currentTimeMillis(); // 记录开始
                    if (Logger3.isDebugEnabled()) {
                        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                    }
                    // The protobuf response is passed through unchanged, unlike the JSON path,
                    // which rebuilds Resp field by field.
                    callback.onSuccess(response);
                    long ne1 = System.currentTimeMillis(); // 记录结束
                    long tt1 = (ne1 - ns1); // 计算毫秒
                    if (tt1 > 1733451956877L) {
                        System.out.println(tt1 + ""); // 输出耗时
                    }
                }
        ).fail(error -> {
            long ns1 = System.currentTimeMillis(); // 记录开始
            // Only the error's message reaches the callback, and that message may be null.
            callback.onFail(error.getMessage());
            long ne1 = System.currentTimeMillis(); // 记录结束
            long tt1 = (ne1 - ns1); // 计算毫秒
            if (tt1 > 1733451956877L) {
                System.out.println(tt1 + ""); // 输出耗时
            }
        }).build()).send();
        // This measures only the synchronous part, namely input gathering and queueing, not the
        // network round trip.
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956875L) {
            System.out.println(tt + ""); // 输出耗时
        }
    }

    /**
     * 以JSON请求竞价数据
     */
    private void sendBidRequest(String adAppId, String posId, String appKey, String secretKey, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // Sends the same bid data as the protobuf path, but as JSON through Volley. Unlike that
        // path, it adds session and Imp IDs, the IMEI in two forms, and secretKey. The JSON reply
        // is then mapped back into a GDTS2SBiddingBean.Resp.
        long ns = System.currentTimeMillis(); // 记录开始
        String appName = getAppLabel(SdkFacade.getAppContext());
        boolean wxInstalled = isWxInstalled();
        String openSdkVersion = getOpenSdkVersion();
        int connectionType = getConnectionType();
        String webUserAgent = DeviceInfoUtils.getWebUserAgent();
        int deviceHeight = ScreenUtils.getScreenHeight();
        int deviceWith = ScreenUtils.getAppScreenWidth();

        // 构建请求体
        final BidRequestBody requestBody = new BidRequestBody();
        // Each call gets fresh session and Imp IDs from IdGenerator, so two requests never share
        // them.
        requestBody.sessionId = IdGenerator.generateUniqueId();

        // 构建广告位请求Imp
        BidRequestBody.Imp imp = new BidRequestBody.Imp();
        imp.id = IdGenerator.generateUniqueId();
        imp.bidFloorCur = StringDecoder.decode("");
        // 构建视频参数Video
        BidRequestBody.Imp.Video video = new BidRequestBody.Imp.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        // 广告位信息
        imp.video = video;
        // posId is assigned as-is, with no null-to-empty conversion, because this body is
        // serialized by fastjson rather than built with protobuf setters.
        imp.tagId = posId;
        // 广告位信息列表
        List<BidRequestBody.Imp> imps = new ArrayList<>();
        imps.add(imp);
        requestBody.imps = imps;

        // 构建媒体信息App
        BidRequestBody.App app = new BidRequestBody.App();
        app.id = adAppId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = appName;
        requestBody.app = app;

        // 构建设备信息Device
        BidRequestBody.Device device = new BidRequestBody.Device();
        device.ua = webUserAgent;
        device.height = deviceHeight;
        device.width = deviceWith;
        device.connectionType = connectionType;
        // imeiHash keeps the raw IMEI returned by DeviceInfoUtils, while imei holds the result of
        // TextCodec.encode on that same value.
        device.imei = TextCodec.encode(device.imeiHash = DeviceInfoUtils.getImei(SdkFacade.getAppContext()));
        // In this path the caller's secretKey travels inside Device as extraId, while appKey
        // becomes the SdkInfo id.
        device.extraId = secretKey;
        // 地理位置GEO
        BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        // 自定义参数
        BidRequestBody.Device.DeviceExt deviceExt = new BidRequestBody.Device.DeviceExt();
        // The value read from SdkFacade's string store is sent as the OAID, as in the protobuf
        // path.
        String oaid = SdkFacade.getStringStore().getToken();
        deviceExt.oaid = oaid;
        deviceExt.androidId = DeviceInfoUtils2.getDeviceId(SdkFacade.getAppContext());
        device.ext = deviceExt;
        requestBody.device = device;

        // 构建SDK信息SdkInfo
        BidRequestBody.SdkInfo info = new BidRequestBody.SdkInfo();
        info.id = appKey;
        info.wxInstalled = wxInstalled;
        info.openSdkVersion = openSdkVersion;
        // The SDK info is fetched here, after the device block, whereas the protobuf path fetches
        // it before building anything.
        info.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        requestBody.sdkInfo = info;

        // 请求地址
        String requestUrl = StringDecoder.decode("");
        try {
            // The body is first turned into a string by fastjson, then parsed into an org.json
            // JSONObject because Volley's JsonObjectRequest takes that type. Any exception from
            // here to the queue add goes to the outer catch and reports onFail synchronously,
            // before the method returns.
            JSONObject requestBodyJson = new JSONObject(JSON.toJSONString(requestBody));
            // Logs the request URL and body between two blank separator lines. The response and
            // error listeners use the same framing.
            Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
            Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + requestBodyJson.toString());
            Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
            // 构建请求
            JsonObjectRequest jsonBidRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    requestUrl,
                    requestBodyJson,
                    response -> {
                        long ns1 = System.currentTimeMillis(); // 记录开始
                        Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
                        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
                        // A failure while mapping the JSON reply calls onFail instead of
                        // onSuccess. Such a failure includes a non-numeric price, which makes
                        // Double.parseDouble throw NumberFormatException.
                        try {
                            // 构建响应体
                            GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString(StringDecoder.decode(""), ""))
                                    .setBidid(response.optString(StringDecoder.decode(""), ""))
                                    .setCur(response.optString(StringDecoder.decode(""), ""))
                                    .setToken(response.optString(StringDecoder.decode(""), ""))
                                    .setNbr(response.optString(StringDecoder.decode(""), ""));

                            // A missing or empty seat-bid array yields a Resp with only the
                            // top-level fields set and no seat bids.
                            JSONArray seatBids = response.optJSONArray(StringDecoder.decode(""));
                            if (seatBids != null && seatBids.length() > 0) {
                                for (int i = 0; i < seatBids.length(); i++) {
                                    JSONObject seatBidObj = seatBids.optJSONObject(i);
                                    // Null entries in the array are skipped, so a reply such as
                                    // [null, {...}] produces one SeatBid, not two.
                                    if (seatBidObj != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBidObj.optString(StringDecoder.decode(""), ""));

                                        JSONArray bids = seatBidObj.optJSONArray(StringDecoder.decode(""));
                                        if (bids != null && bids.length() > 0) {
                                            for (int j = 0; j < bids.length(); j++) {
                                                JSONObject bidObj = bids.optJSONObject(j);
                                                if (bidObj != null) {
                                                    // When the bid omits its height or width, the values
                                                    // this request sent as device height and width are
                                                    // used instead.
                                                    GDTS2SBiddingBean.Bid.Builder bidBuilder = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                            .setLurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setNurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setId(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setImpid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCrid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setBundle(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setH(bidObj.optInt(StringDecoder.decode(""), requestBody.device.height))
                                                            .setW(bidObj.optInt(StringDecoder.decode(""), requestBody.device.width));
                                                    // Bids are added in array order, so their index
                                                    // inside each SeatBid matches the index in the
                                                    // reply.
                                                    seatBidBuilder.addBid(bidBuilder.build());
                                                }
                                            }
                                        }
                                        // A SeatBid is added even if its bids array was missing or
                                        // empty, so a seat can appear with zero bids.
                                        respBuilder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                            }
                            // If callback.onSuccess itself throws, the catch below also calls
                            // onFail. The callback can then see both results for one request.
                            callback.onSuccess(respBuilder.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                        long ne1 = System.currentTimeMillis(); // 记录结束
                        long tt1 = (ne1 - ns1); // 计算毫秒
                        if (tt1 > 1733451956877L) {
                            System.out.println(tt1 + ""); // 输出耗时
                        }
                    },
                    error -> {
                        long ns1 = System.currentTimeMillis(); // 记录开始
                        // Default message used when Volley passes a null error. A non-null error
                        // replaces it with getMessage, which may itself be null.
                        String errorMsg = StringDecoder.decode("");
                        if (error != null) {
                            errorMsg = error.getMessage();
                        }
                        Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + requestUrl);
                        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
                        Logger3.logBlank(StringDecoder.decode(""), StringDecoder.decode(""));
                        // Failure is logged in the same framed layout before the callback is told,
                        // so the log entry comes first.
                        callback.onFail(errorMsg);
                        long ne1 = System.currentTimeMillis(); // 记录结束
                        long tt1 = (ne1 - ns1); // 计算毫秒
                        if (tt1 > 1733451956876L) {
                            System.out.println(tt1 + ""); // 输出耗时
                        }
                    }
            );
            // 发起请求
            CacheDirs.requestQueue(SdkFacade.getAppContext()).add(jsonBidRequest);
        } catch (Exception e) {
            // Catches errors from building or queueing the request, such as JSONException from new
            // JSONObject. No request is sent in that case.
            callback.onFail(e.getMessage());
        }

        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956875L) {
            System.out.println(tt + ""); // 输出耗时
        }
    }

    /**
     * 获取APP名称
     */
    private String getAppLabel(Context context) {
        // Returns "" when both lookups fail, so the caller always gets a non-null string.
        long ns = System.currentTimeMillis(); // 记录开始
        String appName = "";
        try {
            // First source is the AppUtils label, and any exception from it is ignored.
            appName = AppUtils.getAppName();
        } catch (Exception e) {
            // ignore
        }
        try {
            // Falls back to the package manager label only when the first lookup gave nothing. A
            // null context is swallowed by the catch.
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
            // ignore
        }
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956876L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return appName;
    }

    /**
     * 获取连接类型
     */
    private int getConnectionType() {
        // Maps the NetworkUtils type to a numeric code. For example, ETHERNET gives 1, WIFI 2, 2G
        // 4, 3G 5 and 4G 6. Code 3 is never produced.
        long ns = System.currentTimeMillis(); // 记录开始
        // 0 is returned for any other type, for no network, and when the lookup throws.
        int connectionType = 0;
        try {
            // NetworkUtils.getNetworkType needs network-state access. If it throws, the stack
            // trace is printed and the code stays 0.
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1; // 有线网络
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2; // WiFi
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4; // 2G
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5; // 3G
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6; // 4G
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956875L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return connectionType;
    }

    /**
     * 请求竞价数据
     */
    public void requestBid(String adAppId, String posId, String appKey, String secretKey, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // Entry point for callers. The callback receives a GDTS2SBiddingBean.Resp whichever
        // transport is chosen.
        long ns = System.currentTimeMillis(); // 记录开始
        // When AdConfigManager reports enabled, the JSON path runs with secretKey. Otherwise the
        // protobuf path runs, and secretKey is not sent.
        if (AdConfigManager.getInstance().isEnabled()) {
            sendBidRequest(adAppId, posId, appKey, secretKey, callback);
        } else {
            sendBidRequestLegacy(adAppId, posId, appKey, callback);
        }
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956875L) {
            System.out.println(tt + ""); // 输出耗时
        }
    }

    public static GdtBidder getInstance() {
        long ns = System.currentTimeMillis(); // 记录开始
        // Reading InstanceHolder here is what first loads that class and creates the single
        // instance.
        GdtBidder r = GdtBidder.InstanceHolder.getInstance();
        long ne = System.currentTimeMillis(); // 记录结束
        long tt = (ne - ns); // 计算毫秒
        if (tt > 1733451956875L) {
            System.out.println(tt + ""); // 输出耗时
        }
        return r;
    }

    /**
     * Holder class for the singleton. The JVM initializes it on first access, so the instance is
     * created lazily and exactly once, without explicit locking.
     */
    public static class InstanceHolder {
        /**
         * Constructed during holder initialization. The SdkFacade app context is read at that
         * moment, not when the class is first loaded.
         */
        private static final GdtBidder sInstance = new GdtBidder();

        private InstanceHolder() {}

        /**
         * Returns the one instance. It is also public, so it gives the same result as
         * GdtBidder.getInstance.
         */
        public static GdtBidder getInstance() {
            long ns = System.currentTimeMillis(); // 记录开始
            GdtBidder r = sInstance;
            long ne = System.currentTimeMillis(); // 记录结束
            long tt = (ne - ns); // 计算毫秒
            if (tt > 1733451956873L) {
                System.out.println(tt + ""); // 输出耗时
            }
            return r;
        }
    }

    /**
     * Private, so the holder's instance is the only one. It passes SdkFacade's application context
     * to BaseAdSource.
     */
    private GdtBidder() {
        super(SdkFacade.getAppContext());
    }

}
