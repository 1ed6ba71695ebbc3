/*
 * Implements AdConfig on top of BaseSdkInfo by answering each call from a few shared sources:
 * SdkFacade's current config object and string store, AppContext, AdPositionCache's config result,
 * PackageUtils, PrivacyPolicyManager and StatReporter. The class declares no fields, so each
 * method forwards one call, sometimes adding a null check, a debug override or a log line. Every
 * method records System.currentTimeMillis() before and after its work and prints the difference
 * only when it exceeds a fixed constant, so the timing never alters what is returned. Several
 * methods read from sources whose names differ from the method's own, so each body shows what a
 * caller really gets.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class SdkInfoImpl extends BaseSdkInfo implements AdConfig {
    /**
     * Builds one string as a decoded opening piece, then each item followed by a decoded
     * separator, then a decoded closing piece. For a list [a, b] the order is opening, a,
     * separator, b, separator, closing, so the last item also gets a trailing separator. A null or
     * empty list skips the loop and yields only the opening and closing pieces. Used by getTagList
     * for its log line.
     */
    private String joinItems(List<?> list) {
        long startTime = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item);
                builder.append(StringDecoder.decode(""));
            }
        }
        builder.append(StringDecoder.decode(""));
        String result = builder.toString();

        long endTime = System.currentTimeMillis();
        // The elapsed wall-clock milliseconds are compared with a fixed constant and printed only
        // above it. The same block ends every method below and has no effect on any result.
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getDeviceId() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getSessionUserId(SdkFacade.getAppContext());

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public int getSDKVersionCode() {
        long startTime = System.currentTimeMillis();

        int result = 30310;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();

        boolean result = SdkFacade.isDebug();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public List<String> getTagList() {
        long startTime = System.currentTimeMillis();

        ConfigResult config = AdPositionCache.loadAdConfig();
        List<String> result = null;
        if (config == null) {
            Logger3.log(null, StringDecoder.decode(""));
        } else {
            result = config.testList;
            Logger3.log(null, StringDecoder.decode("") + joinItems(result));
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public int getAppVersionCode() {
        long startTime = System.currentTimeMillis();

        Context context = SdkFacade.getAppContext();

        // In debug mode an integer from ReflectionBridge may replace the installed version code.
        // isDebug() here is this class's own method, so its timing runs nested inside this one.
        if (isDebug()) {
            String debugValue = String.valueOf(ReflectionBridge.getIntValue());
            // Only a positive value overrides: for example 5 returns 5, while 0 or a negative
            // value falls through to the installed package's version code below. The value is
            // parsed twice, once to test and once to return.
            if (debugValue != null && Integer.parseInt(debugValue) > 0) {
                int debugVersion = Integer.parseInt(debugValue);

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1733451966199L) {
                    System.out.println(endTime - startTime + "");
                }
                return debugVersion;
            }
        }

        // Reads the version code of this application's own package from the context returned by
        // SdkFacade.
        int result = PackageUtils.getVersionCode(context, context.getPackageName());

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public int getInitCode() {
        long startTime = System.currentTimeMillis();

        AdConfig3 config = SdkFacade.getConfig();
        int result = config.getInitCode();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();

        boolean result = SdkFacade.isPendingInit();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public void recordEvent(String eventName, JSONObject properties) {
        long startTime = System.currentTimeMillis();

        StatReporter.sendRecordStatic(eventName, properties);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public String getAppId() {
        long startTime = System.currentTimeMillis();

        String result = AppContext.getDeviceId();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getAppName() {
        long startTime = System.currentTimeMillis();

        AdConfig3 config = SdkFacade.getConfig();
        String result = config.getTitle();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isPolicyAgreed() {
        long startTime = System.currentTimeMillis();

        boolean result = PrivacyPolicyManager.getInstance().isPrivacyAgreed();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();

        String result;
        // A missing config yields null instead of an exception; getConfig() is called once for the
        // check and again to read the user id.
        if (SdkFacade.getConfig() != null) {
            AdConfig3 config = SdkFacade.getConfig();

            result = config.getUserId();
        } else {
            result = null;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public void uploadRecord(JSONObject payload) {
        long startTime = System.currentTimeMillis();

        ReportRecord record = new ReportRecord();

        record.type = StringDecoder.decode("");

        // optString returns an empty string for a missing key, so absent fields become empty
        // strings in the record instead of null.
        String value = payload.optString(StringDecoder.decode(""));
        String extra = payload.optString(StringDecoder.decode(""));

        record.value = value;
        record.extra = extra;

        StatReporter.reportJsonObject(record);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public String getChannel() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getPendingText();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getDefaultValue() {
        long startTime = System.currentTimeMillis();

        String result = StringDecoder.decode("");

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getSessionId() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getStringStore().getSessionId();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getPlatformName() {
        long startTime = System.currentTimeMillis();

        String result = AppContext.getAppId();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public JSONObject getExtraInfo() {
        long startTime = System.currentTimeMillis();

        JSONObject result = SdkFacade.buildUserInfoJson();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public void initialize(Context context, String accountId) {
        long startTime = System.currentTimeMillis();

        PushMessageHandler.dispatchMessage(context, accountId);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public String getAccountId() {
        long startTime = System.currentTimeMillis();

        String result;
        // As in getUserId, a null config gives a null account id rather than an exception.
        if (SdkFacade.getConfig() != null) {
            AdConfig3 config = SdkFacade.getConfig();
            result = config.getAccountId();
        } else {
            result = null;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public int getNetworkType() {
        long startTime = System.currentTimeMillis();

        int result = SdkFacade.getConfigType();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isLoggedIn() {
        long startTime = System.currentTimeMillis();

        AdConfig3 config = SdkFacade.getConfig();
        boolean result = config.isLoggedIn();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isNetworkAvailable() {
        long startTime = System.currentTimeMillis();

        boolean result = SdkFacade.isDebugEnabled();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isFeatureEnabled() {
        long startTime = System.currentTimeMillis();

        ConfigResult config = AdPositionCache.readAdConfig();
        if (config == null) {
            Logger3.log(null, StringDecoder.decode(""));
        } else {
            String stateText = config.state == 1 ? StringDecoder.decode("") : StringDecoder.decode("");
            Logger3.log(null, StringDecoder.decode("") + stateText);
        }

        // True only when a config exists and its state is exactly 1; any other state, or no
        // config, gives false.
        boolean result = config != null && config.state == 1;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getRegion() {
        long startTime = System.currentTimeMillis();

        AdConfig3 config = SdkFacade.getConfig();
        String result = config.getRegion();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isSessionMissing() {
        long startTime = System.currentTimeMillis();

        // True exactly when SdkFacade.getConfig() returns null, the case in which the methods that
        // dereference the config would throw.
        boolean result = SdkFacade.getConfig() == null;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isFirstLaunch() {
        long startTime = System.currentTimeMillis();

        // The flag is SdkFacade.isNotRestricted(), passed through.
        boolean result = SdkFacade.isNotRestricted();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getFallbackToken() {
        long startTime = System.currentTimeMillis();

        // Always returns the empty string, whatever the SDK state.
        String result = "";

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getToken() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getStringStore().getToken();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getUserName() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getStringStore().getUserName();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public Class<? extends Activity> getPayloadClass() {
        long startTime = System.currentTimeMillis();

        AdConfig3 config = SdkFacade.getConfig();
        // The cast to Class<? extends Activity> is unchecked and erased at runtime, so a target
        // that is not an Activity subclass is not caught here but only where the class is later
        // used.
        Class<? extends Activity> result = (Class<? extends Activity>) config.getTargetActivity();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public String getDeviceModel() {
        long startTime = System.currentTimeMillis();

        String result = SdkFacade.getChannel();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    @Override
    public void attachApplication(Application application) {
        long startTime = System.currentTimeMillis();

        // Defers entirely to BaseSdkInfo; only the timing block is added around it.
        super.attachApplication(application);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966199L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
