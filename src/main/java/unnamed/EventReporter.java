/*
 * Turns ad events into JSON and posts them through ReportManager. Each public report method fixes
 * a numeric action type and delegates to buildAndSend. buildAndSend fills in the ad id, the type
 * fields, the owner id, caller extras, a nested detail object with the user's current city, and
 * any positive show and click counts. sendRequest then picks the URL by action type, lifts a
 * nested custom object's keys into the top level, and sends. The one instance comes from
 * getInstance, while loadAd takes a separate path through ReportClient and only logs its outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    // 单例实例（双重检查锁定）
    private static volatile EventReporter instance;
    // 请求客户端
    private ReportClient reportClient;
    // 应用上下文
    private Context appContext;

    /**
     * Keeps only the application context, since the singleton outlives any single screen.
     */
    private EventReporter(Context context) {
        this.appContext = context.getApplicationContext();
        reportClient = new ReportClient(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Action types pick a URL as follows: 0 show, 1 expose, 3 error, 4 close, 5 custom, 6 ad. Any
     * other value, including the 2 used for clicks, falls to the default branch.
     */
    private void sendRequest(@NonNull JSONObject body, int type) {
        String reportUrl = "";
        switch (type) {
            case 0:
                reportUrl = StringDecoder.decode("");
                break;
            case 1:
                reportUrl = StringDecoder.decode("");
                break;
            case 3:
                reportUrl = StringDecoder.decode("");
                break;
            case 4:
                reportUrl = StringDecoder.decode("");
                break;
            case 5:
                reportUrl = StringDecoder.decode("");
                break;
            case 6:
                reportUrl = StringDecoder.decode("");
                break;
            default:
                break;
        }
        // A report whose URL comes out empty is dropped without being sent.
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        // The nested object is removed first, then its keys are copied into the top level,
        // overwriting any fields there with the same name.
        JSONObject custom = body.optJSONObject(StringDecoder.decode(""));
        if (custom != null) {
            body.remove(StringDecoder.decode(""));
            try {
                Iterator<String> it = custom.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    body.put(key, custom.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 通过ReportManager发送上报请求
        ReportManager.getInstance().sendReport(appContext, reportUrl, body);
    }

    private void buildAndSend(String adId, String type, String subType,
                              int ownerId, int actionType, AdRequest3 adInfo,
                              Map<String, Object> extra, Map<String, Object> custom) {

        JSONObject json = new JSONObject();
        // Non-numeric or null ids become -1, so "abc" sends -1 while "123" sends 123.
        int adIdInt = -1;
        try {
            adIdInt = Integer.parseInt(adId);
        } catch (Exception e) {
        }
        try {
            json.put(StringDecoder.decode(""), adIdInt);
            json.put(StringDecoder.decode(""), type);
            json.put(StringDecoder.decode(""), actionType);
            json.put(StringDecoder.decode(""), subType);
            // Owner ids of zero or below are sent as an empty string, while 7 becomes "7".
            json.put(StringDecoder.decode(""), ownerId > 0 ? String.valueOf(ownerId) : "");
            json.put(StringDecoder.decode(""), TextUtils.equals(type, StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""));
            // 扩展字段
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            // When a custom map is given, the caller's own map is written to and gains the city
            // entry.
            Map<String,Object> detail =custom;
            if(detail==null){
                detail=new HashMap<>();
            }
            UserService userService = ServiceLocator.getService(UserService.class);
            // The city is null when either the user service or its user info is missing.
            UserInfo user = userService != null ? userService.getUserInfo() : null;
            String city = user != null ? user.getCurrentCity() : null;
            detail.put(StringDecoder.decode(""), city);
            JSONObject info = new JSONObject(detail);
            json.put(StringDecoder.decode(""), info);
            AdCounterService showLimiter = ServiceLocator.getService(AdCounterService.class);
            int showCount = showLimiter.getShowCount(appContext);
            // Counts are added only when positive, so a zero count leaves its key out.
            if (showCount > 0) {
                json.put(StringDecoder.decode(""), showCount);
            }
            int clickCount =  showLimiter.getClickCount(appContext);
            if (clickCount > 0) {
                json.put(StringDecoder.decode(""), clickCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(json, actionType);
    }

    /**
     * Passes no custom map, so the detail object starts empty apart from the city.
     */
    private void reportWithType(String adId, String type, String subType,
                                int ownerId, int actionType, AdRequest3 adInfo,
                                Map<String, Object> extra) {
        buildAndSend(adId, type, subType, ownerId, actionType, adInfo, extra, null);
    }

    public void reportAd(AdRequest3 adInfo, String type, String subType, int ownerId,
                         Map<String, Object> extra, Map<String, Object> custom) {
        // Uses action type 6 and takes the ad id from the request's position id.
        buildAndSend(adInfo.getPositionId(), type, subType, ownerId, 6,
                adInfo, extra, custom);
    }

    public void reportClick(String adId, String type, String subType, int ownerId, Map<String, Object> extra) {
        // Click reports carry action type 2 and no ad request.
        reportWithType(adId, type, subType, ownerId, 2, null, extra);
    }

    /**
     * Skips sendRequest entirely; the ReportClient callbacks only log success or the error
     * message.
     */
    public void loadAd(int operation, String advertorial, String channel, String matchCategory, String category) {
        reportClient.requestAd(operation, advertorial, channel, matchCategory, category,
                response -> {
                    Logger3.info(null, StringDecoder.decode(""));
                },
                error -> {
                    Logger3.error(null,  StringDecoder.decode("") + error.getMessage());
                });
    }

    public void reportClose(String adId, String type, String subType, int ownerId, Map<String, Object> extra) {
        reportWithType(adId, type, subType, ownerId, 4, null, extra);
    }

    public void reportShowAd(AdRequest3 adInfo, String type, String subType, int ownerId, Map<String, Object> extra) {
        // Show and expose reports differ only in action type, 0 versus 1, and both read the
        // position id from the ad request.
        reportWithType(adInfo.getPositionId(), type, subType, ownerId, 0, adInfo, extra);
    }

    public void reportExpose(AdRequest3 adInfo, String type, String subType, int ownerId, Map<String, Object> extra) {
        reportWithType(adInfo.getPositionId(), type, subType, ownerId, 1, adInfo, extra);
    }

    public void reportError(String adId, String type, String subType, int ownerId, Map<String, Object> extra) {
        reportWithType(adId, type, subType, ownerId, 3, null, extra);
    }

    public void reportCustom(String adId, String subType, int ownerId, Map<String, Object> extra) {
        // The type argument is fixed to a decoded constant, with action type 5.
        reportWithType(adId, StringDecoder.decode(""), subType, ownerId, 5, null, extra);
    }
    /**
     * Like reportShowAd, but also passes a custom map that feeds the nested detail object.
     */
    public void reportAdWithExtra(AdRequest3 adInfo, String type, String subType, int ownerId,
                                  Map<String, Object> extra, Map<String, Object> custom) {
        buildAndSend(adInfo.getPositionId(), type, subType, ownerId, 0,
                adInfo, extra, custom);
    }

    public void reportExposeWithExtra(AdRequest3 adInfo, String type, String subType, int ownerId,
                                      Map<String, Object> extra, Map<String, Object> custom) {
        buildAndSend(adInfo.getPositionId(), type, subType, ownerId, 1,
                adInfo, extra, custom);
    }
}
