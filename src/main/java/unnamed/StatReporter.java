/*
 * Turns ad-request and ad-display state into JSON payloads under decoded key names and hands them
 * to the single StatReporter instance for storage and upload. The static report methods each fill
 * a fresh JSONObject. Most do so through fillAdBase, which starts with fillDeviceInfo, or through
 * fillRequestBase; they then add per-event fields, merge the bean's extra map through
 * addExtraParams, and call sendEvent or sendRecord. Both send paths wrap the payload in
 * buildEnvelope, which lays it over device and app fields computed once in the constructor and
 * adds session, city and time. sendRecord only saves the result to LocalEventStore, while
 * sendEvent saves it and also forwards it to ReportManager when the event name matches either of
 * two decoded names. reportAdWithSourceAndCode also filters error reports against the static
 * ERROR_MESSAGES table before anything is sent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报入口。
 */
public class StatReporter {

    /**
     * Log tag for the debug previews of envelopes and of dropped error reports. It is public and
     * not final, so any code can reassign it.
     */
    public static String TAG = StringDecoder.decode("");
    /**
     * Known error codes mapped to the message or messages that reportAdWithSourceAndCode may
     * report for them. The map is filled once in the static block and only read by isKnownMessage.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>();
    /**
     * Device and app fields built once by buildCommonParams in the private constructor and held as
     * an unmodifiable map. buildEnvelope copies it into a new JSONObject for each event, so
     * per-event fields never reach this map.
     */
    private final Map<String, Object> globalFields;

    static {
        // Each value is one message, several messages joined by the separator that isKnownMessage
        // splits on, or empty, in which case the code alone is enough to match.
        ERROR_MESSAGES.put(310001, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40021,
                StringDecoder.decode(""));
        ERROR_MESSAGES.put(40006, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40004, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40003, StringDecoder.decode(""));
        ERROR_MESSAGES.put(20001,
                StringDecoder.decode(""));
        ERROR_MESSAGES.put(6000, StringDecoder.decode(""));
        ERROR_MESSAGES.put(5004, StringDecoder.decode(""));
        ERROR_MESSAGES.put(200, "");
    }

    /**
     * 单例持有者
     */
    public static class Holder {
        /**
         * Created when Holder is first initialised, which the JVM does once under its
         * class-initialisation lock. The constructor and buildCommonParams therefore run a single
         * time, even when several threads make the first call at once.
         */
        private static final StatReporter INSTANCE = new StatReporter();

        private Holder() {
        }

        public static StatReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 以记录方式上报单事件
     *
     * @param eventName
     * @param payload
     */
    public static void sendRecordStatic(String eventName, JSONObject payload) {
        // Goes through sendRecord, so the envelope is only saved to the local store and never
        // forwarded to ReportManager.
        getInstance().sendRecord(eventName, payload);
    }

    /**
     * 上报请求上下文。
     *
     * @param state 请求状态
     */
    public static void reportSessionIds(AdRequestState state) {
        // A JSONException while filling is printed, and the record is still sent with whatever
        // keys were put before the failure.
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), state.getRequestId());
            data.put(StringDecoder.decode(""), state.getPositionId());
            data.put(StringDecoder.decode(""), state.getRequestType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The state must not be null, because its getters are called without a check; the three
        // ids go out as a local record, not as a forwarded event.
        StatReporter.getInstance().sendRecord(StringDecoder.decode(""), data);
    }

    /**
     * Puts the four strings under four decoded keys in argument order and records them through
     * sendRecord. A null argument leaves its key out, because org.json removes a mapping when it
     * is put with a null value.
     */
    public static void reportFourFields(String first, String second, String third, String fourth) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), first);
            data.put(StringDecoder.decode(""), second);
            data.put(StringDecoder.decode(""), third);
            data.put(StringDecoder.decode(""), fourth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendRecord(StringDecoder.decode(""), data);
    }

    /**
     * 上报 code/message。
     *
     * @param code 错误码
     * @param message 错误信息
     */
    public static void reportCodeAndMessage(int code, String message) {
        // The send is inside the try, unlike in reportSessionIds, so a JSONException while putting
        // the code or message drops the report without any log.
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            StatReporter.sendRecordStatic(StringDecoder.decode(""), data);
        } catch (JSONException e) {
        }
    }

    /**
     * 本机的客户端 id（设备 id）。
     */
    public static String obtainClientId() {
        // Delegates to DeviceInfoUtils with the application context held by SdkFacade.
        return DeviceInfoUtils.getDeviceId(SdkFacade.getAppContext());
    }

    /**
     * 上报一个对象（按其字段转成 JSON）。
     */
    public static void reportJsonObject(Object bean) {
        try {
            // Serialises the bean with fastjson and re-parses the text into an org.json object,
            // because sendRecord takes org.json. A parse failure drops the report without logging.
            sendRecordStatic(StringDecoder.decode(""), new JSONObject(JSON.toJSONString(bean)));
        } catch (JSONException e) {
        }
    }

    /**
     * Shared prefix for the two request reports: identity, position, ad type and scene of the
     * request, followed by parent, style, source, vendor, load mode, group and start time. A
     * JSONException is left to the caller.
     */
    private static void fillRequestBase(AdRequestState state, JSONObject data) throws JSONException {
        data.put(StringDecoder.decode(""), state.getRequestId());
        data.put(StringDecoder.decode(""), state.getPositionId());
        data.put(StringDecoder.decode(""), state.getRequestType());
        data.put(StringDecoder.decode(""), state.getPositionName());
        data.put(StringDecoder.decode(""), state.getAdType());
        data.put(StringDecoder.decode(""), state.getSceneId());
        // A request without a parent reports its own request id and position name in the parent
        // slots, so a root request names itself as parent. For example, a request R with an empty
        // parent id writes R under both the request key and the parent key.
        if (TextUtils.isEmpty(state.getParentRequestId())) {
            data.put(StringDecoder.decode(""), state.getRequestId());
            data.put(StringDecoder.decode(""), state.getPositionName());
        } else {
            data.put(StringDecoder.decode(""), state.getParentRequestId());
            data.put(StringDecoder.decode(""), state.getParentPositionName());
        }
        data.put(StringDecoder.decode(""), state.getStyleId());
        data.put(StringDecoder.decode(""), state.getSourceTag());
        data.put(StringDecoder.decode(""), state.getVendorName());
        data.put(StringDecoder.decode(""), state.getLoadMode());
        data.put(StringDecoder.decode(""), state.getGroupId());
        data.put(StringDecoder.decode(""), state.getStartTime());
    }

    /**
     * Records counts and timing for one request after fillRequestBase. A JSONException is printed
     * here and the partly filled record is still saved through sendRecord.
     */
    public static void reportRequestDetail(AdRequestState state) {
        JSONObject data = new JSONObject();
        try {
            fillRequestBase(state, data);
            data.put(StringDecoder.decode(""), state.getAdCount());
            data.put(StringDecoder.decode(""), state.getFillCount());
            data.put(StringDecoder.decode(""), state.getShowCount());
            data.put(StringDecoder.decode(""), state.getClickCount());
            // Cost time is only sent when it is positive, so an unmeasured request lacks the key
            // instead of carrying 0 or a negative value.
            long costTime = state.getCostTime();
            if (costTime > 0L) {
                data.put(StringDecoder.decode(""), costTime);
            }
            data.put(StringDecoder.decode(""), state.getCacheCount());
            data.put(StringDecoder.decode(""), state.getBidCount());
            // The index is passed back into getPriceAt, so the payload carries the price the state
            // holds at that index; the index itself only appears in the log line.
            int priceIndex = state.getPriceIndex();
            data.put(StringDecoder.decode(""), state.getPriceAt(priceIndex));
            int retryCount = state.getRetryCount();
            // A retry count of 0 or below is reported as -1. For example, 3 is sent as 3, but 0 is
            // sent as -1.
            data.put(StringDecoder.decode(""), retryCount > 0 ? retryCount : -1);
            // The three Logger3 calls only write log lines and do not change the payload.
            Logger3.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            Logger3.logInfo(StringDecoder.decode(""),
                    new StringBuilder().append(StringDecoder.decode("")).append(costTime)
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(state.getCacheCount())
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(state.getBidCount())
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(priceIndex).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(retryCount)
                    .append(StringDecoder.decode("")).toString());
            Logger3.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendRecord(StringDecoder.decode(""), data);
    }

    /**
     * Records the outcome of a request. Result code and result type are always present; the other
     * fields depend on load mode and result type.
     */
    public static void reportRequestResult(AdRequestState state) {
        JSONObject data = new JSONObject();
        try {
            int resultType = state.getResultType();
            int loadMode = state.getLoadMode();
            // Load mode 2 suppresses the error message and all winner fields, leaving only the
            // base fields, the result code, the optional extra info and the result type.
            boolean skipDetail = loadMode == 2;
            fillRequestBase(state, data);
            data.put(StringDecoder.decode(""), state.getResultCode());
            if (!skipDetail) {
                data.put(StringDecoder.decode(""), state.getErrorMessage());
            }
            // Winner fields are only written for result types 2 and 4. In that branch, source and
            // ad id are skipped when empty, while price-at-winner-index, winner price and winner
            // type are always written.
            if (!skipDetail && (resultType == 2 || resultType == 4)) {
                data.put(StringDecoder.decode(""), state.getPriceAt(state.getWinnerIndex()));
                if (!TextUtils.isEmpty(state.getWinnerSource())) {
                    data.put(StringDecoder.decode(""), state.getWinnerSource());
                }
                data.put(StringDecoder.decode(""), state.getWinnerPrice());
                if (!TextUtils.isEmpty(state.getWinnerAdId())) {
                    data.put(StringDecoder.decode(""), state.getWinnerAdId());
                }
                data.put(StringDecoder.decode(""), state.getWinnerType());
            }
            if (!TextUtils.isEmpty(state.getExtraInfo())) {
                data.put(StringDecoder.decode(""), state.getExtraInfo());
            }
            data.put(StringDecoder.decode(""), resultType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendRecord(StringDecoder.decode(""), data);
    }

    /**
     * 只带基础字段的广告事件。
     *
     * @param bean 广告信息实例
     */
    public static void reportAdShowEvent(AdConfigData bean) {
        // Null beans are ignored. fillAdBase catches its own JSONException, which is why this
        // method needs no try block.
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        fillAdBase(bean, data);
        addExtraParams(data, bean);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * Records a status for one ad. A null bean is logged as a warning and nothing is sent.
     */
    public static void reportAdStatus(AdConfigData bean, int status) {
        if (bean == null) {
            Logger3.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + bean.getAdPosTypeName2() + StringDecoder.decode(""));

        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getRegionCode());
            // The status is sent as its decimal string, so 3 becomes the text 3 rather than a JSON
            // number.
            data.put(StringDecoder.decode(""), String.valueOf(status));
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportAdCore, with the given position number added.
     */
    public static void reportAdIndex(AdConfigData bean, int position) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getRegionCode());
            data.put(StringDecoder.decode(""), position);
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台执行 reportAdWithSourceAndCode。
     */
    public static void reportAdAsync(AdConfigData bean, int statusCode, String reason ) {
        // The bean is captured by the lambda and read later on the TaskRunner side. Changes the
        // caller makes to the bean after this call can therefore show up in the report.
        TaskRunner.runAsync(() -> {
            StatReporter.reportAdWithSourceAndCode(bean, statusCode, reason);
        });
    }

    /**
     * Fill report: base fields, count, label, timing, totals and session label, plus the active
     * value only when it is not null.
     */
    public static void reportAdFill(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getCount());
            data.put(StringDecoder.decode(""), bean.getLabel());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getSessionLabel());
            if (bean.getActive() != null) {
                data.put(StringDecoder.decode(""), bean.getActive());
            }
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportAdFill, but with page count instead of session label and an optional count8 value
     * instead of the active value.
     */
    public static void reportAdBasic(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getCount());
            data.put(StringDecoder.decode(""), bean.getLabel());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getPageCount());
            if (bean.getCount8() != null) {
                data.put(StringDecoder.decode(""), bean.getCount8());
            }
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its payload by hand instead of through fillAdBase. Only the toggle flag, status,
     * region id, position type name, platform code and one bid value are sent, together with the
     * extras.
     */
    public static void reportAdToggle(AdConfigData bean, boolean enabled, int status) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // The flag value is one of two decoded strings, chosen by enabled.
            data.put(StringDecoder.decode(""), StringDecoder.decode(enabled ? "" : ""));
            data.put(StringDecoder.decode(""), String.valueOf(status));
            data.put(StringDecoder.decode(""), bean.getRegionId());
            data.put(StringDecoder.decode(""), bean.getAdPosTypeName2());
            data.put(StringDecoder.decode(""), bean.getPlatformCode());
            // Bid code takes precedence over bid description. When both are empty, an empty string
            // is still put, so the key is always present.
            if (!TextUtils.isEmpty(bean.getBidCode2())) {
                data.put(StringDecoder.decode(""), bean.getBidCode2());
            } else if (!TextUtils.isEmpty(bean.getBidDesc2())) {
                data.put(StringDecoder.decode(""), bean.getBidDesc2());
            } else {
                data.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extras and sending are outside the try, so a failure while filling still sends a partial
        // payload.
        addExtraParams(data, bean);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * Show-state report: common counts and timing, an optional count5, then state and remaining
     * time.
     */
    public static void reportAdShowState(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getCount());
            data.put(StringDecoder.decode(""), bean.getLabel());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            if (bean.getCount5() != null) {
                data.put(StringDecoder.decode(""), bean.getCount5());
            }
            data.put(StringDecoder.decode(""), bean.getState());
            data.put(StringDecoder.decode(""), bean.getTimeLeft2());
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportAdShowState, with an optional count8 added after the remaining time.
     */
    public static void reportAdShowDetail(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getCount());
            data.put(StringDecoder.decode(""), bean.getLabel());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            if (bean.getCount5() != null) {
                data.put(StringDecoder.decode(""), bean.getCount5());
            }
            data.put(StringDecoder.decode(""), bean.getState());
            data.put(StringDecoder.decode(""), bean.getTimeLeft2());
            if (bean.getCount8() != null) {
                data.put(StringDecoder.decode(""), bean.getCount8());
            }
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base fields plus elapsed time, total count and region code. reportAdStatus and reportAdIndex
     * extend this same shape with one more field each.
     */
    public static void reportAdCore(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getRegionCode());
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告及错误信息。
     *
     * @param ad 广告信息
     * @param info 错误信息
     */
    public static void reportAdWithSource(AdConfigData ad, AdError2 info) {
        // Adds the error's code and message and the ad's session label to the base fields. Only a
        // null ad is filtered out, so info must be non-null.
        if (ad == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(ad, data);
            data.put(StringDecoder.decode(""), info.getCode());
            data.put(StringDecoder.decode(""), info.getMessage());
            data.put(StringDecoder.decode(""), ad.getElapsedMs());
            data.put(StringDecoder.decode(""), ad.getTotalCount());
            data.put(StringDecoder.decode(""), ad.getSessionLabel());
            addExtraParams(data, ad);
            getInstance().sendEvent(StringDecoder.decode(""),  data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one request step. Code is always present; status, msg and stage are written only
     * when non-empty, and ratio3 only when it differs from -1.0.
     */
    public static void reportAdRequestDetails(AdConfigData ad, String msg, int code, String status, String stage) {
        if (ad == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(ad, data);
            data.put(StringDecoder.decode(""), code);
            if (!TextUtils.isEmpty(status)) {
                data.put(StringDecoder.decode(""), status);
            }
            if (!TextUtils.isEmpty(msg)) {
                data.put(StringDecoder.decode(""), msg);
            }
            if (!TextUtils.isEmpty(ad.getBody())) {
                data.put(StringDecoder.decode(""), ad.getBody());
            }
            data.put(StringDecoder.decode(""), ad.getEcpmIndex());
            data.put(StringDecoder.decode(""), ad.getRatio2());
            data.put(StringDecoder.decode(""), ad.getElapsedMs());
            data.put(StringDecoder.decode(""), ad.getTotalCount());
            if (ad.getCount5() != null) {
                data.put(StringDecoder.decode(""), ad.getCount5());
            }
            // -1.0 marks an unset ratio, so 0.0 is still reported while -1.0 is left out.
            if (ad.getRatio3() != -1.0) {
                data.put(StringDecoder.decode(""), ad.getRatio3());
            }
            if (!TextUtils.isEmpty(stage)) {
                data.put(StringDecoder.decode(""), stage);
            }
            data.put(StringDecoder.decode(""), ad.getRatio4());
            data.put(StringDecoder.decode(""), ad.getDistance());
            addExtraParams(data, ad);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void touchReport(AdConfigData data) {
    }

    public static String getEnvironmentInfo() {
        return EnvInfo.getEnvironmentInfo();
    }

    /**
     * Uses fillDeviceInfo rather than fillAdBase, so the payload has the device and position
     * prefix, the listed request fields, and the optional address and tag lists. reqBean must not
     * be null.
     */
    public static void reportAdCommonFields(AdConfigData reqBean) {
        JSONObject content = new JSONObject();
        try {
            fillDeviceInfo(reqBean, content);
            content.put(StringDecoder.decode(""), reqBean.getScale3());
            content.put(StringDecoder.decode(""), reqBean.getRatio15());
            content.put(StringDecoder.decode(""), reqBean.getKey3());
            content.put(StringDecoder.decode(""), reqBean.getCount10());
            content.put(StringDecoder.decode(""), reqBean.getCaption4());
            content.put(StringDecoder.decode(""), reqBean.getPositionName2());
            content.put(StringDecoder.decode(""), reqBean.getAdSource());
            content.put(StringDecoder.decode(""), reqBean.getWeight());
            content.put(StringDecoder.decode(""), reqBean.getElapsedMs());
            content.put(StringDecoder.decode(""), reqBean.getTotalCount());
            content.put(StringDecoder.decode(""), reqBean.getRegionCode());
            content.put(StringDecoder.decode(""), reqBean.getBidDesc2());
            addAdLists(content, reqBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extras and the send run even when filling threw, so a partial payload is still sent.
        addExtraParams(content, reqBean);
        getInstance().sendEvent(StringDecoder.decode(""), content);
    }

    /**
     * Variant of reportAdCommonFields that adds render type, elapsed time and position2. The
     * extras are merged and the event is sent even after a JSONException.
     */
    public static void reportJsonFields(AdConfigData reqBean) {
        JSONObject content = new JSONObject();
        try {
            fillDeviceInfo(reqBean, content);
            content.put(StringDecoder.decode(""), reqBean.getRatio15());
            content.put(StringDecoder.decode(""), reqBean.getKey3());
            content.put(StringDecoder.decode(""), reqBean.getAdSource());
            content.put(StringDecoder.decode(""), reqBean.getWeight());
            content.put(StringDecoder.decode(""), reqBean.getWeight());
            content.put(StringDecoder.decode(""), reqBean.getRenderType());
            content.put(StringDecoder.decode(""), reqBean.getElapsedMs());
            content.put(StringDecoder.decode(""), reqBean.getTotalCount());
            content.put(StringDecoder.decode(""), reqBean.getRegionCode());
            content.put(StringDecoder.decode(""), reqBean.getBidDesc2());
            content.put(StringDecoder.decode(""), reqBean.getElapsedTime());
            content.put(StringDecoder.decode(""), reqBean.getPosition2());
            addAdLists(content, reqBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtraParams(content, reqBean);
        getInstance().sendEvent(StringDecoder.decode(""), content);
    }

    /**
     * Records one ad in full detail with three caller-supplied times. ad must not be null, because
     * it is read without a check.
     */
    public static void reportAdDetailed(AdConfigData ad, long time1, long time2, long time3) {
        JSONObject data = new JSONObject();
        try {
            fillDeviceInfo(ad, data);
            // fillAdFields runs with withPos true, so the bid price is included.
            fillAdFields(data, ad, true);
            data.put(StringDecoder.decode(""), ad.getRegionId());
            data.put(StringDecoder.decode(""), ad.getAdPosTypeName2());
            data.put(StringDecoder.decode(""), ad.getRatio15());
            data.put(StringDecoder.decode(""), ad.getKey3());
            data.put(StringDecoder.decode(""), ad.getCount10());
            data.put(StringDecoder.decode(""), ad.getCaption4());
            data.put(StringDecoder.decode(""), ad.getPositionName2());
            data.put(StringDecoder.decode(""), ad.getScale3());

            // When code2 is 0, the two following keys are sent as 0 instead of the platform code
            // and count11. For example, code 0 with platform code 5 still reports 0 for both keys.
            int code = ad.getCode2();
            data.put(StringDecoder.decode(""), code);
            if (code == 0) {
                data.put(StringDecoder.decode(""), 0);
                data.put(StringDecoder.decode(""), 0);
            } else {
                data.put(StringDecoder.decode(""), ad.getPlatformCode());
                data.put(StringDecoder.decode(""), ad.getCount11());
            }
            data.put(StringDecoder.decode(""), ad.getCount());
            data.put(StringDecoder.decode(""), ad.getLabel());
            data.put(StringDecoder.decode(""), ad.getBizCode());
            data.put(StringDecoder.decode(""), ad.getBidRate2());
            data.put(StringDecoder.decode(""), ad.getStartTime2());
            data.put(StringDecoder.decode(""), time1);
            data.put(StringDecoder.decode(""), time2);
            data.put(StringDecoder.decode(""), time3);
            data.put(StringDecoder.decode(""), ad.getBidDesc2());
            data.put(StringDecoder.decode(""), ad.getAdPosId2());
            data.put(StringDecoder.decode(""), ad.getPrefix());
            data.put(StringDecoder.decode(""), ad.getKeyword());
            // Ratio5 and budget value use -1.0 as unset, and ecpm base must be positive to be
            // sent. The neighbouring numeric fields are always written.
            if (ad.getRatio5() != -1.0) {
                data.put(StringDecoder.decode(""), ad.getRatio5());
            }
            data.put(StringDecoder.decode(""), ad.getAlias2());
            data.put(StringDecoder.decode(""), ad.getChannel());
            data.put(StringDecoder.decode(""), ad.getHost());
            if (ad.getBudgetValue() != -1.0) {
                data.put(StringDecoder.decode(""), ad.getBudgetValue());
            }
            data.put(StringDecoder.decode(""), ad.getLevel());
            if (ad.getEcpmBase() > 0L) {
                data.put(StringDecoder.decode(""), ad.getEcpmBase());
            }
            data.put(StringDecoder.decode(""), ad.getStartTime());
            if (!TextUtils.isEmpty(ad.getAddress())) {
                data.put(StringDecoder.decode(""), ad.getAddress());
            }
            // Each tag list is only written when it is non-null and non-empty.
            if (ad.getTags() != null && ad.getTags().size() > 0) {
                data.put(StringDecoder.decode(""), ad.getTags());
            }
            if (ad.getTags2() != null && ad.getTags2().size() > 0) {
                data.put(StringDecoder.decode(""), ad.getTags2());
            }
            if (!TextUtils.isEmpty(ad.getHint2())) {
                data.put(StringDecoder.decode(""), ad.getHint2());
            }
            data.put(StringDecoder.decode(""), ad.getStatus2());
            data.put(StringDecoder.decode(""), ad.getSortIndex());
            if (!TextUtils.isEmpty(ad.getTagAlt())) {
                data.put(StringDecoder.decode(""), ad.getTagAlt());
            }
            if (!TextUtils.isEmpty(ad.getNoteAlt())) {
                data.put(StringDecoder.decode(""), ad.getNoteAlt());
            }
            if (ad.getComment() != null) {
                data.put(StringDecoder.decode(""), ad.getComment());
            }
            if (ad.getBadge() != null) {
                data.put(StringDecoder.decode(""), ad.getBadge());
            }
            data.put(StringDecoder.decode(""), ad.getLimit());
            if (ad.getComment() != null) {
                data.put(StringDecoder.decode(""), ad.getComment());
            }
            // The current AdGlobalState value is attached before the lists and extras are added.
            data.put(StringDecoder.decode(""), AdGlobalState.getState());
            addAdLists(data, ad);
            addExtraParams(data, ad);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience form of reportAdRequestDetails with a null stage, so the stage key is never
     * written. The arguments shift: str becomes the message and msg becomes the status.
     */
    public static void reportAdWithMessage(AdConfigData reqBean, String str, int code, String msg) {
        reportAdRequestDetails(reqBean, str, code, msg, null);
    }

    /**
     * Base report with count, label, timing, totals and description.
     */
    public static void reportAdSimple(AdConfigData bean) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), bean.getCount());
            data.put(StringDecoder.decode(""), bean.getLabel());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            data.put(StringDecoder.decode(""), bean.getDescription());
            addExtraParams(data, bean);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断错误码与错误信息是否在已知列表中；列表值为空时只比较错误码。
     */
    private static boolean isKnownMessage(int code, String msg) {
        // A code absent from the table is never known, whatever the message.
        if (ERROR_MESSAGES.containsKey(code)) {
            String value = ERROR_MESSAGES.get(code);
            // An empty table entry matches on the code alone, so any msg, including null, is
            // accepted.
            if (TextUtils.isEmpty(value)) {
                return true;
            }
            if (value != null) {
                // A single-message entry needs an exact, case-sensitive match. A null msg returns
                // false, because equals on a non-null string rejects null.
                if (!value.contains(StringDecoder.decode(""))) {
                    return value.equals(msg);
                } else {
                    // Otherwise the entry is split into its messages, and any one equal to msg
                    // matches. String.split treats the separator as a regular expression and drops
                    // trailing empty pieces. For example, an entry holding messages A and B
                    // accepts A or B, but not the joined text.
                    String[] values = value.split(StringDecoder.decode(""));
                    for (String str : values) {
                        if (str.equals(msg)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records an error for one ad, but some reports are held back before sending. Held-back
     * reports are only previewed in the log, and only when SdkFacade.isDebug is true.
     */
    public static void reportAdWithSourceAndCode(AdConfigData ad, int code, String msg) {
        if (ad == null) {
            return;
        }
        // An ad that is not ready is never sent. In debug mode the payload it would have sent is
        // built and logged under a decoded label, and then the method returns.
        if (!ad.isReady2()) {
            if (SdkFacade.isDebug()) {
                try {
                    JSONObject data = new JSONObject();
                    fillAdBase(ad, data);
                    data.put(StringDecoder.decode(""), code);
                    data.put(StringDecoder.decode(""), msg);
                    data.put(StringDecoder.decode(""), ad.getElapsedMs());
                    data.put(StringDecoder.decode(""), ad.getTotalCount());
                    data.put(StringDecoder.decode(""), ad.getRegionCode());
                    if (ad.getElapsed() > 0) {
                        data.put(StringDecoder.decode(""), ad.getElapsed());
                    }
                    if (ad.getWaitTime() > 0) {
                        data.put(StringDecoder.decode(""), ad.getWaitTime());
                    }
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""),data);
                    Logger3.logInfo(TAG,JsonUtils.formatJson(json.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // The error filter applies only when scale3 equals one of two decoded values; any other
        // value goes straight to sending. scale3 must not be null here, because equals is called
        // on it.
        if (ad.getScale3().equals(StringDecoder.decode(""))
                || ad.getScale3().equals(StringDecoder.decode(""))) {
            // When bizCode matches the decoded constant, the filter is bypassed and only a debug
            // line is logged. Otherwise the code and message pair must pass isKnownMessage.
            if (!StringDecoder.decode("").equals(ad.getBizCode())) {
                // An unknown pair is dropped after an optional debug preview. For these scale3
                // values, only pairs listed in ERROR_MESSAGES reach sendEvent.
                if (!isKnownMessage(code, msg)) {
                    if (SdkFacade.isDebug()) {
                        try {
                            JSONObject data = new JSONObject();
                            fillAdBase(ad, data);
                            data.put(StringDecoder.decode(""), code);
                            data.put(StringDecoder.decode(""), msg);
                            data.put(StringDecoder.decode(""), ad.getElapsedMs());
                            data.put(StringDecoder.decode(""), ad.getTotalCount());
                            data.put(StringDecoder.decode(""), ad.getRegionCode());
                            if (ad.getElapsed() > 0) {
                                data.put(StringDecoder.decode(""), ad.getElapsed());
                            }
                            if (ad.getWaitTime() > 0) {
                                data.put(StringDecoder.decode(""), ad.getWaitTime());
                            }
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            json.put(StringDecoder.decode(""),data);
                            Logger3.logInfo(TAG,JsonUtils.formatJson(json.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return ;
                }
            } else {
                Logger3.logDebug(TAG, StringDecoder.decode(""));
            }
        }
        // The sent payload extends the previewed one with badge, subtitle and the fields from
        // fillAdFields, then merges the extras.
        JSONObject data = new JSONObject();
        try {
            fillAdBase(ad, data);
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), msg);
            data.put(StringDecoder.decode(""), ad.getElapsedMs());
            data.put(StringDecoder.decode(""), ad.getTotalCount());
            data.put(StringDecoder.decode(""), ad.getRegionCode());
            // Elapsed and wait times are only written when positive, in the preview and in the
            // sent payload alike.
            if (ad.getElapsed() > 0) {
                data.put(StringDecoder.decode(""), ad.getElapsed());
            }
            if (ad.getWaitTime() > 0) {
                data.put(StringDecoder.decode(""), ad.getWaitTime());
            }
            if (ad.getBadge() != null) {
                data.put(StringDecoder.decode(""), ad.getBadge());
            }
            if (!TextUtils.isEmpty(ad.getSubtitle())) {
                data.put(StringDecoder.decode(""), ad.getSubtitle());
            }

            // withPos false leaves the bid price out of this report.
            fillAdFields(data, ad, false);

            addExtraParams(data, ad);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds shared ad fields. Author, tag, description7 and position2 are written only when
     * non-empty, ratio10 only when it is 0 or above, and the tag count only together with a
     * non-empty tag. A JSONException goes to the caller.
     */
    private static void fillAdFields(JSONObject data, AdConfigData ad, boolean withPos) throws JSONException {
        if (!TextUtils.isEmpty(ad.getAuthor())) {
            data.put(StringDecoder.decode(""), ad.getAuthor());
        }
        // A negative ratio10 is treated as unset, so -1.0 is skipped while 0.0 is written.
        if (ad.getRatio10() >= 0.0) {
            data.put(StringDecoder.decode(""), ad.getRatio10());
        }
        data.put(StringDecoder.decode(""), ad.getTitle4());
        if (!TextUtils.isEmpty(ad.getTag())) {
            data.put(StringDecoder.decode(""), ad.getTag());
            data.put(StringDecoder.decode(""), ad.getCount9());
        }
        if (!TextUtils.isEmpty(ad.getDescription7())) {
            data.put(StringDecoder.decode(""), ad.getDescription7());
        }
        if (!TextUtils.isEmpty(ad.getPosition2())) {
            data.put(StringDecoder.decode(""), ad.getPosition2());
        }
        // Only reportAdDetailed and reportFullAd pass true and so get the bid price.
        if (withPos) {
            data.put(StringDecoder.decode(""), ad.getBidPrice());
        }
        data.put(StringDecoder.decode(""), ad.getElapsedTime());
    }

    /**
     * Records the final result of one ad. Bean fields, the optional session state and device
     * details from DeviceInfoUtils and AppInfoHelper are merged, and the event name is chosen by
     * code.
     */
    public static void reportFullAd(AdConfigData bean, AdRequestState sessionState, int code, String message) {
        if (bean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(bean, data);
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            if (!TextUtils.isEmpty(bean.getBody())) {
                data.put(StringDecoder.decode(""), bean.getBody());
            }
            data.put(StringDecoder.decode(""), bean.getEcpmIndex());
            data.put(StringDecoder.decode(""), bean.getRatio2());
            data.put(StringDecoder.decode(""), bean.getElapsedMs());
            data.put(StringDecoder.decode(""), bean.getTotalCount());
            if (bean.getCount5() != null) {
                data.put(StringDecoder.decode(""), bean.getCount5());
            }
            data.put(StringDecoder.decode(""), bean.getAdPosTypeName());
            if (bean.getRatio3() != -1.0) {
                data.put(StringDecoder.decode(""), bean.getRatio3());
            }
            // Elapsed time 2 is only written when positive.
            long elapsed = bean.getElapsedTime2();
            if (elapsed > 0) {
                data.put(StringDecoder.decode(""), elapsed);
            }
            data.put(StringDecoder.decode(""), bean.getCount13());
            if (!TextUtils.isEmpty(bean.getAdExt2())) {
                data.put(StringDecoder.decode(""), bean.getAdExt2());
            }
            // sessionState may be null. Its position id is added only when non-empty, and its
            // session id only when not null.
            if (sessionState != null) {
                if (!TextUtils.isEmpty(sessionState.getPositionId())) {
                    data.put(StringDecoder.decode(""), sessionState.getPositionId());
                }
                if (sessionState.getSessionId() != null) {
                    data.put(StringDecoder.decode(""), sessionState.getSessionId());
                }
            }
            data.put(StringDecoder.decode(""), bean.getRatio4());
            data.put(StringDecoder.decode(""), bean.getDistance());
            if (bean.getActive() != null) {
                data.put(StringDecoder.decode(""), bean.getActive());
            }
            if (bean.getCategory2() != null) {
                data.put(StringDecoder.decode(""), bean.getCategory2());
            }
            // Region code, IMEI and network type are read fresh from the application context for
            // each report.
            data.put(StringDecoder.decode(""),
                    AppInfoHelper.getRegionCode(SdkFacade.getAppContext()));
            data.put(StringDecoder.decode(""),
                    DeviceInfoUtils.getImei(SdkFacade.getAppContext()));
            data.put(StringDecoder.decode(""), DeviceInfoUtils.getNetworkType(SdkFacade.getAppContext()));

            if (bean.getBadge() != null) {
                data.put(StringDecoder.decode(""), bean.getBadge());
            }
            // Extras are merged before fillAdFields and the ratio14 field, so those later puts
            // replace any extra with the same key.
            addExtraParams(data, bean);
            fillAdFields(data, bean, true);

            // ratio14 is only sent for one decoded region id, and only when it is positive.
            if (StringDecoder.decode("").equals(bean.getRegionId()) && bean.getRatio14() > 0.0) {
                data.put(StringDecoder.decode(""), bean.getRatio14());
            }

            // Code 200 sends the payload under one decoded event name and every other code under
            // another; both go through sendEvent.
            if (code == 200) {
                getInstance().sendEvent(StringDecoder.decode(""), data);
            } else {
                getInstance().sendEvent(StringDecoder.decode(""), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies limit settings from the position config onto the bean. config must not be null.
     */
    public static void applyPositionConfig(AdConfigData bean, PositionConfigBean config) {
        // A non-empty strategy is stored with limit type 7. An empty one resets the limit type to
        // 0 and leaves the stored strategy as it was.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            Logger3.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + config.getLimitStg());
            bean.setLimitStrategy(config.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }
        // The ad id and platform lists replace the bean's values only when non-empty; a null or
        // empty list leaves the previous value in place. The JSON dump for the log is only built
        // in debug mode.
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (SdkFacade.isDebug()) {
                Logger3.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(config.getLimitAdId()));
            }
            bean.setLimitAdIds(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (SdkFacade.isDebug()) {
                Logger3.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(config.getLimitPlatform()));
            }
            bean.setLimitPlatforms(config.getLimitPlatform());
        }
    }

    /**
     * Base fields and extras only, the same payload as reportAdShowEvent, reportAdMinimal and
     * reportAdBaseOnly.
     */
    public static void reportAdSummary(AdConfigData ad) {
        if (ad == null) {
            return;
        }
        JSONObject data = new JSONObject();
        fillAdBase(ad, data);
        addExtraParams(data, ad);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * Same fields as reportAdFill, without the optional active value.
     */
    public static void reportAdExtra(AdConfigData ad) {
        if (ad == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            fillAdBase(ad, data);
            data.put(StringDecoder.decode(""), ad.getCount());
            data.put(StringDecoder.decode(""), ad.getLabel());
            data.put(StringDecoder.decode(""), ad.getElapsedMs());
            data.put(StringDecoder.decode(""), ad.getTotalCount());
            data.put(StringDecoder.decode(""), ad.getSessionLabel());
            addExtraParams(data, ad);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Small configuration report: position key, bid description, current config id and app id,
     * without fillAdBase. The bean is read without a null check, so callers must not pass null.
     */
    public static void reportAdConfig(AdConfigData bean) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), bean.getAdPosKey());
            data.put(StringDecoder.decode(""), bean.getBidDesc2());
            data.put(StringDecoder.decode(""), AdConfigManager.getInstance().getConfigId());
            data.put(StringDecoder.decode(""), SdkFacade.getSdkParams().getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtraParams(data, bean);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * Serialises the record with fastjson through a RecordFieldFilter built from the record's
     * runtime class, with no extra features. The text is then re-parsed into org.json for
     * sendEvent; a parse failure is printed and nothing is sent.
     */
    public static void reportRecord(AdReportRecord record) {
        String json = JSON.toJSONString(record, new RecordFieldFilter(record.getClass()), new SerializerFeature[0]);
        try {
            JSONObject data = new JSONObject(json);
            getInstance()
                    .sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 附加数据
     */
    private static void addExtraParams(JSONObject json, AdConfigData data) {
        // A null extra map leaves json untouched; otherwise DeviceReporter.copyJson copies its
        // entries in.
        if (data.getExtraMap() != null) {
            DeviceReporter.copyJson(data.getExtraMap(), json);
        }
    }

    /**
     * Address is added when non-empty, and each tag list when non-null and non-empty. Unlike
     * fillAdBase, this method leaves a JSONException to the caller.
     */
    private static void addAdLists(JSONObject content, AdConfigData reqBean) throws JSONException {
        if (!TextUtils.isEmpty(reqBean.getAddress())) {
            content.put(StringDecoder.decode(""), reqBean.getAddress());
        }
        if (reqBean.getTags() != null && reqBean.getTags().size() > 0) {
            content.put(StringDecoder.decode(""), reqBean.getTags());
        }
        if (reqBean.getTags2() != null && reqBean.getTags2().size() > 0) {
            content.put(StringDecoder.decode(""), reqBean.getTags2());
        }
    }

    /**
     * 以公共参数为底，合并事件数据，生成最终上报内容。
     */
    private JSONObject buildEnvelope(String point, JSONObject payload) throws JSONException {
        // The globals are copied into a new JSONObject, so the unmodifiable globalFields map is
        // never written.
        JSONObject channel = new JSONObject(globalFields);
        // The session id is read for each event and written twice, here and after the payload
        // merge. It must not be null, because equals is later called on it.
        String sid = AppInfoHelper.getSessionId(SdkFacade.getAppContext());
        channel.put(StringDecoder.decode(""), sid);
        UserService userService = ServiceLocator.getService(UserService.class);
        UserInfo info = userService != null ? userService.getUserInfo() : null;
        // City comes from the UserService when one is registered and has user info. When city is
        // null, the put leaves the key out, as org.json does for null values.
        String city = info != null ? info.getCurrentCity() : null;
        channel.put(StringDecoder.decode(""), city);
        // The send time uses the text form of java.sql.Timestamp: year-month-day
        // hour:minute:second with fractional seconds.
        channel.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        // Payload entries are copied after the globals, session id, city and time, and before the
        // last three puts.
        DeviceReporter.copyJson(payload, channel);

        // These three puts come after the payload merge, so they replace any payload key with the
        // same name. They write a flag for whether the session id equals a decoded constant, the
        // session id again, and a constant true.
        channel.put(StringDecoder.decode(""), sid.equals(StringDecoder.decode("")));
        channel.put(StringDecoder.decode(""), sid);
        channel.put(StringDecoder.decode(""), true);
        // In debug mode the event is logged as formatted JSON keyed by its name. Names with a
        // decoded prefix log only the raw payload; all others log the whole envelope.
        if (SdkFacade.isDebug()) {
            JSONObject json = new JSONObject();
            if (point.startsWith(StringDecoder.decode(""))) {
                json.put(point, payload);
            } else {
                json.put(point, channel);
            }
            Logger3.logInfo(TAG, JsonUtils.formatJson(json.toString()));
        }

        return channel;
    }

    /**
     * The envelope is always saved to LocalEventStore first and then forwarded to ReportManager
     * only for two decoded event names, compared exactly. A JSONException while building the
     * envelope drops the event without logging, and nothing is saved.
     */
    public void sendEvent(String point, JSONObject payload) {
        try {
            JSONObject channel = buildEnvelope(point, payload);
            LocalEventStore.getInstance(SdkFacade.getAppContext()).save(point, channel);

            if (point.equals(StringDecoder.decode(""))
                    || point.equals(StringDecoder.decode("")))
                    {
                ReportManager.getInstance().reportEvent(point, channel);
            }
        } catch (JSONException e) {
        }
    }


    /**
     * Same envelope as sendEvent, but it is only saved locally and never forwarded.
     */
    public void sendRecord(String point, JSONObject payload) {
        try {
            JSONObject channel = buildEnvelope(point, payload);
            LocalEventStore.getInstance(SdkFacade.getAppContext()).save(point, channel);
        } catch (JSONException e) {
        }
    }

    /**
     * Records the two strings under two decoded keys. The record is saved even if a put fails.
     */
    public static void reportPair(String point1, String point2) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), point1);
            data.put(StringDecoder.decode(""), point2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendRecord(StringDecoder.decode(""), data);
    }

    /**
     * Same base-only payload as reportAdSummary; a null bean is ignored.
     */
    public static void reportAdMinimal(AdConfigData reqBean) {
        if (reqBean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        fillAdBase(reqBean, data);
        addExtraParams(data, reqBean);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * Base fields and extras only, built the same way as reportAdMinimal.
     */
    public static void reportAdBaseOnly(AdConfigData reqBean) {
        if (reqBean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        fillAdBase(reqBean, data);
        addExtraParams(data, reqBean);
        getInstance().sendEvent(StringDecoder.decode(""), data);
    }


    /**
     * Common ad prefix used by most ad reports: fillDeviceInfo first, then position, bid, platform
     * and price fields, many written only when non-empty. It catches and prints its own
     * JSONException, so a failure stops filling midway but the caller still sends what was already
     * put.
     */
    private static void fillAdBase(AdConfigData bean, JSONObject json) {
        fillDeviceInfo(bean, json);
        try {
            json.put(StringDecoder.decode(""), bean.getRegionId());
            json.put(StringDecoder.decode(""), bean.getAdPosTypeName2());
            json.put(StringDecoder.decode(""), bean.getIndex2());
            json.put(StringDecoder.decode(""), bean.getBody10());
            json.put(StringDecoder.decode(""), bean.getRatio15());
            json.put(StringDecoder.decode(""), bean.getKey3());
            json.put(StringDecoder.decode(""), bean.getCount10());
            json.put(StringDecoder.decode(""), bean.getCaption4());
            json.put(StringDecoder.decode(""), bean.getPositionName2());
            json.put(StringDecoder.decode(""), bean.getScale3());
            json.put(StringDecoder.decode(""), bean.getAdPosId2());
            if (!TextUtils.isEmpty(bean.getAdExt2())) {
                json.put(StringDecoder.decode(""), bean.getAdExt2());
            }
            // -1 marks an unset start time; 0 or any other value is written.
            long bannerDelayTime = bean.getStartTime2();
            if (bannerDelayTime != -1) {
                json.put(StringDecoder.decode(""), bannerDelayTime);
            }
            if (!TextUtils.isEmpty(bean.getNote3())) {
                json.put(StringDecoder.decode(""), bean.getNote3());
            }
            if (!TextUtils.isEmpty(bean.getTag2())) {
                json.put(StringDecoder.decode(""), bean.getTag2());
            }
            if (!TextUtils.isEmpty(bean.getTitle5())) {
                json.put(StringDecoder.decode(""), bean.getTitle5());
            }
            if (!TextUtils.isEmpty(bean.getHint())) {
                json.put(StringDecoder.decode(""), bean.getHint());
            }
            if (!TextUtils.isEmpty(bean.getCategory3())) {
                json.put(StringDecoder.decode(""), bean.getCategory3());
            }
            if (!TextUtils.isEmpty(bean.getDescription8())) {
                json.put(StringDecoder.decode(""), bean.getDescription8());
            }
            if (!TextUtils.isEmpty(bean.getCaption6())) {
                json.put(StringDecoder.decode(""), bean.getCaption6());
            }
            if (!TextUtils.isEmpty(bean.getTag3())) {
                json.put(StringDecoder.decode(""), bean.getTag3());
            }
            if (!TextUtils.isEmpty(bean.getTag4())) {
                json.put(StringDecoder.decode(""), bean.getTag4());
            }
            if (bean.getSubTags() != null) {
                json.put(StringDecoder.decode(""), bean.getSubTags());
            }

            json.put(StringDecoder.decode(""), bean.getPlatformCode());
            json.put(StringDecoder.decode(""), bean.getCount11());
            json.put(StringDecoder.decode(""), bean.getBadgeFlag());
            String defaultBidValue = bean.getBidValue();
            if (!TextUtils.isEmpty(defaultBidValue)) {
                json.put(StringDecoder.decode(""), defaultBidValue);
            }
            json.put(StringDecoder.decode(""), bean.getBidType2());
            json.put(StringDecoder.decode(""), bean.getRegionCode2());
            json.put(StringDecoder.decode(""), bean.getBizCode());
            json.put(StringDecoder.decode(""), bean.getBidRate2());
            json.put(StringDecoder.decode(""), bean.getBidDesc2());
            json.put(StringDecoder.decode(""), bean.getBidCode2());
            json.put(StringDecoder.decode(""), bean.getSlotCode());

            if (!TextUtils.isEmpty(bean.getCaption7())) {
                json.put(StringDecoder.decode(""), bean.getCaption7());
            }
            // The check is on adBody, but both adBody2 and adBody are written when it passes.
            if (!TextUtils.isEmpty(bean.getAdBody())) {
                json.put(StringDecoder.decode(""), bean.getAdBody2());
                json.put(StringDecoder.decode(""), bean.getAdBody());
            }
            if (!TextUtils.isEmpty(bean.getAdExt())) {
                json.put(StringDecoder.decode(""), bean.getAdExt());
            }
            // In the same way, flag2 gates writing both flag3 and flag2.
            if (!TextUtils.isEmpty(bean.getFlag2())) {
                json.put(StringDecoder.decode(""), bean.getFlag3());
                json.put(StringDecoder.decode(""), bean.getFlag2());
            }

            // Price level is always written. The global price from AdConfigManager is added only
            // when price reporting is on and a price is set.
            boolean toggle = AdConfigManager.isPriceReportOn();
            json.put(StringDecoder.decode(""), bean.getPriceLevel());
            if (toggle) {
                Double price = AdConfigManager.getPriceValue();
                if (price != null) {
                    json.put(StringDecoder.decode(""), price.doubleValue());
                }
            }

            json.put(StringDecoder.decode(""), bean.getSortIndex());
            if (!TextUtils.isEmpty(bean.getTagAlt())) {
                json.put(StringDecoder.decode(""), bean.getTagAlt());
            }

            if (!TextUtils.isEmpty(bean.getNoteAlt())) {
                json.put(StringDecoder.decode(""), bean.getNoteAlt());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device, OS, app and screen fields once for the constructor and returns them as an
     * unmodifiable map. Failures in the package lookup or the display query are swallowed, so they
     * do not stop the constructor.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> map = new HashMap<>();

        map.put(StringDecoder.decode(""), StringDecoder.decode(""));

        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // 系统版本
        String ver = Build.VERSION.RELEASE;
        // A null OS release falls back to a decoded default for both keys.
        map.put(StringDecoder.decode(""), ver == null ? StringDecoder.decode("") : ver);
        map.put(StringDecoder.decode(""), ver == null ? StringDecoder.decode("") : ver);
        map.put(StringDecoder.decode(""), DeviceReporter.getBrand());
        map.put(StringDecoder.decode(""), DeviceReporter.getBrand());
        map.put(StringDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty model falls back to a decoded default for both keys; otherwise the model is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            map.put(StringDecoder.decode(""), model.trim());
            map.put(StringDecoder.decode(""), model.trim());
        }

        // 应用版本
        try {
            // If the package lookup fails, all three app version keys are left out of the map.
            PackageInfo info = SdkFacade.getAppContext().getPackageManager().getPackageInfo(
                    SdkFacade.getAppContext().getPackageName(), 0
            );
            map.put(StringDecoder.decode(""), info.versionName);
            map.put(StringDecoder.decode(""), info.versionCode);
            map.put(StringDecoder.decode(""), info.versionName);

        } catch (Exception ignored) {
        }

        // 分辨率
        DisplayMetrics metrics = SdkFacade.getAppContext().getResources().getDisplayMetrics();
        // The DisplayMetrics size is the starting value, and it stays in use when the real size
        // cannot be read.
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) SdkFacade.getAppContext().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // From API 17, the real display size, which includes system decoration areas, replaces
            // the metrics size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }
            // Rotation, width and height go to DeviceReporter helpers, which choose the value for
            // each of the four screen keys.
            map.put(StringDecoder.decode(""), DeviceReporter.selectIfOther(rotation, w, h));
            map.put(StringDecoder.decode(""), DeviceReporter.selectIfZeroOrTwo(rotation, w, h));
            map.put(StringDecoder.decode(""), DeviceReporter.selectIfOther(rotation, w, h));
            map.put(StringDecoder.decode(""), DeviceReporter.selectIfZeroOrTwo(rotation, w, h));
        } catch (Exception ignored) {
            map.put(StringDecoder.decode(""), w);
            map.put(StringDecoder.decode(""), h);
            map.put(StringDecoder.decode(""), w);
            map.put(StringDecoder.decode(""), h);
        }

        map.put(StringDecoder.decode(""), SdkFacade.getSdkVersionName());
        map.put(StringDecoder.decode(""), 30310);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns the one instance held by Holder. The first call triggers buildCommonParams.
     */
    public static StatReporter getInstance() {
        return Holder.getInstance();
    }

    /**
     * The constructor is private, so Holder.INSTANCE is the only instance; globalFields is set
     * once here and never reassigned.
     */
    private StatReporter() {
        globalFields = buildCommonParams();
    }

    /**
     * Device and position prefix used by fillAdBase, reportAdCommonFields, reportJsonFields and
     * reportAdDetailed. It catches its own JSONException, so callers continue with a partial
     * object.
     */
    private static void fillDeviceInfo(AdConfigData bean, JSONObject json) {
        try {
            json.put(StringDecoder.decode(""), bean.getAdPosId());
            json.put(StringDecoder.decode(""), bean.getAdPosKey());
            json.put(StringDecoder.decode(""),  bean.getCaption());
            String desc = bean.getAdPosDesc();
            // When adPosDesc is empty, the two keys get adPosKey and caption2; otherwise they get
            // adPosDesc and title6.
            if (TextUtils.isEmpty(desc)) {
                json.put(StringDecoder.decode(""), bean.getAdPosKey());
                json.put(StringDecoder.decode(""), bean.getCaption2());
            } else {
                json.put(StringDecoder.decode(""), desc);
                json.put(StringDecoder.decode(""), bean.getTitle6());
            }
            json.put(StringDecoder.decode(""), bean.getCaption2());
            json.put(StringDecoder.decode(""), bean.getTotal());
            json.put(StringDecoder.decode(""), bean.getNameValue());
            json.put(StringDecoder.decode(""), bean.getIndex3());
            json.put(StringDecoder.decode(""), bean.getDeviceTag());
            json.put(StringDecoder.decode(""), AdConfigManager.getInstance().getConfigId());
            json.put(StringDecoder.decode(""), SdkFacade.getSdkParams().getAppId());
            json.put(StringDecoder.decode(""), bean.getTotal2());
            if (!TextUtils.isEmpty(bean.getBody11()))
                json.put(StringDecoder.decode(""), bean.getBody11());
            if (!TextUtils.isEmpty(bean.getBody12()))
                json.put(StringDecoder.decode(""), bean.getBody12());
            json.put(StringDecoder.decode(""), bean.getCount13());
            json.put(StringDecoder.decode(""), bean.getAdPosId2());
            if (!TextUtils.isEmpty(bean.getAdExt2())) {
                json.put(StringDecoder.decode(""), bean.getAdExt2());
            }

            // 用户的 IP 与城市
            UserService loginSvc = ServiceLocator.getService(UserService.class);
            // IP and city are only added when a UserService is registered and has user info.
            // Either value can still be null, which leaves its key out.
            if (loginSvc != null) {
                UserInfo info = loginSvc.getUserInfo();
                if (info != null) {
                    String ip = info.getCurrentIp();
                    String city= info.getCurrentCity();
                    json.put(StringDecoder.decode(""), ip);
                    json.put(StringDecoder.decode(""), city);
                }
            }

            json.put(StringDecoder.decode(""), bean.getClientNote());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
