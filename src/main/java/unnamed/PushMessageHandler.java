/*
 * Handles an incoming JSON push message in two stages. First it reads a nested object, stores its
 * pending text and pending id through SdkFacade and PrefsStore, and may start the configured
 * target activity. Then it offers the raw JSON to up to two handler methods resolved by reflection
 * at class load. If neither reports success, LegacyMessageHandler gets it. The other helpers build
 * a payload string and copy values into Intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches received JSON messages to optional handlers found by reflection,
 * falling back to the built-in handler.
 */
public class PushMessageHandler {

    private static Method primaryHandler;
    private static Method fallbackHandler;

    /**
     * Errors in the first stage, such as malformed JSON, are swallowed so that the handler chain
     * still runs on the same string.
     */
    public static void dispatchMessage(Context context, String json) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject messageObject = new JSONObject(json).optJSONObject(StringDecoder.decode(""));
            if (messageObject != null) {
                String pendingText = messageObject.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(pendingText)) {
                    SdkFacade.setPendingText(pendingText);
                }
                String pendingId = messageObject.optString(StringDecoder.decode(""));
                // Unlike the text, the id is stored even when empty, because optString returns an
                // empty string for a missing key.
                PrefsStore.setPendingId(pendingId);
                // A missing key counts as false, so no activity starts.
                boolean openActivity = messageObject.optBoolean(StringDecoder.decode(""), false);
                if (openActivity && SdkFacade.getConfig() != null && SdkFacade.getConfig().getTargetActivity() != null) {
                    Intent intent = new Intent(context, SdkFacade.getConfig().getTargetActivity());
                    // NEW_TASK lets the activity start from a context that is not itself an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
        // A handler counts only if it returns true. A null method, an exception or a false result
        // moves on to the next handler. Example: primaryHandler throws, fallbackHandler is null,
        // so LegacyMessageHandler runs.
        boolean result;
        try {
            result = primaryHandler != null && (boolean) primaryHandler.invoke(null, context, json);
        } catch (Exception e) {
            result = false;
        }
        if (!result) {
            try {
                if (fallbackHandler != null) {
                    result = (boolean) fallbackHandler.invoke(null, context, json);
                }
            } catch (Exception e) {
            }
        }
        if (!result) {
            LegacyMessageHandler.handle(context, json);
        }
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds only when they exceed the fixed threshold.
        if (elapsed > 1733451966098L) {
            System.out.println(elapsed + "");
        }
    }

    static {
        // Each lookup is independent. If a class or its public (Context, String) method is absent,
        // that field stays null and dispatch skips it. Found methods are invoked with a null
        // receiver, so they must be static.
        try {
            Class<?> handlerClass = Class.forName(StringDecoder.decode(""));
            primaryHandler = handlerClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            Class<?> handlerClass = Class.forName(StringDecoder.decode(""));
            fallbackHandler = handlerClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * If jsonContent is not a valid JSON object, the exception is printed and the payload keeps
     * only what was put before the failure.
     */
    public static String buildPayload(String value, String jsonContent) {
        long startTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), value);
            payload.put(StringDecoder.decode(""), new JSONObject(jsonContent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = payload.toString();
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966098L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Copies one string field of the payload into one extra; a missing field gives an empty
     * string. A null intent or payload does nothing.
     */
    public static void putPayloadExtra(Intent intent, JSONObject payload) {
        long startTime = System.currentTimeMillis();
        if (intent != null && payload != null) {
            intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
        }
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966098L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The second extra is written only when both value and extraValue are non-empty.
     */
    public static void putMessageExtras(Intent intent, String value, String extraValue) {
        long startTime = System.currentTimeMillis();
        if (intent != null && !TextUtils.isEmpty(value)) {
            intent.putExtra(StringDecoder.decode(""), value);
            if (!TextUtils.isEmpty(extraValue)) {
                intent.putExtra(StringDecoder.decode(""), extraValue);
            }
        }
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966098L) {
            System.out.println(elapsed + "");
        }
    }
}
