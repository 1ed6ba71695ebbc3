/*
 * Static helpers for Android WebViews: configuring a view's settings, evaluating scripts, routing
 * URLs, building call strings with arguments, posting JSON bodies and publishing text as EventBus
 * messages. initWebView registers each configured view in a shared list of weak references.
 * setBlockNetworkImage later walks that list to change every live view at once. Both methods touch
 * the list only while holding the class lock, and each walk prunes references whose views have
 * been collected. Most methods also time themselves and print the elapsed milliseconds when a
 * fixed threshold is exceeded.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Registry read and written only under the WebViewUtils.class lock. It is created lazily by
     * addWebView and stays null until the first registration. Holding weak references means the
     * list never keeps a discarded WebView from being garbage-collected.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(19)
    public static void initWebView(Context context, WebView webView, boolean debugEnable) {
        long start = System.currentTimeMillis();
        if (null != webView && null != context) {
            // The database directory below is resolved from the application context rather than
            // from the caller's context.
            context = context.getApplicationContext();
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(debugEnable);
            }

            webView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webView.getSettings();
            // With no settings object the method returns early, so the view is neither registered
            // nor stripped of interfaces.
            if (null == webSettings) {
                long end = System.currentTimeMillis();
                if (end - start > 1733451966132L) {
                    System.out.println(end - start + "");
                }

                return;
            }

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            // -1 is WebSettings.LOAD_DEFAULT.
            webSettings.setCacheMode(-1);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setDatabaseEnabled(true);
            // Mode 0 is Context.MODE_PRIVATE; getDir creates the app-private directory if it is
            // missing, and its path becomes the database path.
            String cacheDirPath = context.getDir(StringDecoder.decode(""), 0).getPath();
            webSettings.setDatabasePath(cacheDirPath);
            webSettings.setGeolocationEnabled(true);
            webSettings.setTextZoom(100);
            // File access stays enabled, but pages loaded from file URLs get no cross-origin or
            // universal access.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            // Registering here is what makes this view respond to later setBlockNetworkImage
            // calls.
            addWebView(webView);
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // On API 17 and above removeJsInterfaces does nothing.
            removeJsInterfaces(webView);
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

            return;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1733451966132L) {
            System.out.println(end - start + "");
        }

    }

    /**
     * A null text is dropped without posting. Otherwise mode and text are wrapped in one
     * MessageEvent and posted on the default bus, and subscribers receive it on the threads their
     * own subscriptions choose.
     */
    public static void postEvent(int mode, String text) {
        long start = System.currentTimeMillis();
        if (text == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

        } else {
            MessageEvent jsMessageEvent = new MessageEvent(mode, text);
            EventBus.getDefault().post(jsMessageEvent);
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

        }
    }

    // Keeps a weak reference to the WebView, dropping references that were already cleared.
    public static void addWebView(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

        } else {
            synchronized (WebViewUtils.class) {
                if (webViews == null) {
                    webViews = new ArrayList();
                }

                // Cleared references are collected first and removed after the walk, because
                // removing from the list while its iterator is running would throw
                // ConcurrentModificationException.
                ArrayList webViewsNull = new ArrayList();
                Iterator iterator = webViews.iterator();

                // Finding the same instance, compared by identity, leaves through this label and
                // skips both the removal and the add. The view is then never stored twice, but
                // stale entries seen so far stay. Example: [cleared, A] plus A stays unchanged,
                // while [cleared, A] plus C becomes [A, C].
                registration:
                while (true) {
                    while (iterator.hasNext()) {
                        WeakReference webViewWR = (WeakReference) iterator.next();
                        if (webViewWR == null) {
                            webViewsNull.add(webViewWR);
                        } else if (webViewWR.get() == null) {
                            webViewsNull.add(webViewWR);
                        } else if (webViewWR.get() == webView) {
                            break registration;
                        }
                    }

                    webViews.removeAll(webViewsNull);
                    webViews.add(new WeakReference(webView));
                    break;
                }
            }

            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

        }
    }

    /**
     * Does nothing for a null view, a null action or an action that is only whitespace. Any
     * exception from the evaluation is printed and not rethrown.
     */
    public static void runJavascript(DWebView webView, String action) {
        long start = System.currentTimeMillis();
        if (null != webView && null != action) {
            try {
                if (!TextUtils.isEmpty(action.trim())) {
                    webView.evaluateJavascript(action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }

    }

    /**
     * The view is detached from its parent before it is destroyed, so no destroyed view is left in
     * a layout. Its registry entry is not removed here; setBlockNetworkImage or addWebView prunes
     * it only after the weak reference is cleared.
     */
    public static void destroyWebView(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }

    }

    /**
     * Reports false only for an empty action with a callback, or when the script runs and returns
     * something other than the expected marker. A thrown exception, or a device below API 19,
     * reports true. On API 19 and above the answer comes asynchronously through
     * evaluateJavascript, after this method has returned.
     */
    public static void checkJavascriptExists(WebView webView, String action, final ValueCallback<Boolean> callback) {
        long start = System.currentTimeMillis();
        // When callback is null an empty action does not return here; a null action then fails at
        // replaceAll and is caught below.
        if (TextUtils.isEmpty(action) && callback != null) {
            callback.onReceiveValue(Boolean.valueOf(false));
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

            return;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                action = action.replaceAll(StringDecoder.decode(""), "");
                action = action.replaceAll(StringDecoder.decode(""), "");
                // The cleaned action fills both placeholders of the script template.
                webView.evaluateJavascript(String.format(StringDecoder.decode(""), new Object[]{action, action}), new ValueCallback<String>() {
                    public void onReceiveValue(String value) {
                        long start = System.currentTimeMillis();
                        if (callback != null) {
                            // The script's string result must equal the decoded text exactly; any
                            // other value, including null, yields false.
                            callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value) ? Boolean.valueOf(true) : Boolean.valueOf(false));
                        }
                        long end = System.currentTimeMillis();
                        if (end - start > 1733451966133L) {
                            System.out.println(end - start + "");
                        }

                    }
                });
            } catch (Exception e) {
                // A failure to start the evaluation is reported as true, not false.
                if (callback != null) {
                    callback.onReceiveValue(Boolean.valueOf(true));
                }
            }
        } else if (callback != null) {
            callback.onReceiveValue(Boolean.valueOf(true));
        }

        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }

    }

    // URLs with the two checked prefixes stay in the WebView; any other URL is handed to an Intent.
    public static boolean handleUrl(Context context, String url) {
        long start = System.currentTimeMillis();
        // url must be non-null, since startsWith is called on it before any null check. Returning
        // false for either prefix lets the WebView load the URL itself.
        if (!url.startsWith(StringDecoder.decode(""))) {
            if (!url.startsWith(StringDecoder.decode(""))) {
                // Special-scheme URLs are reported as handled without starting anything.
                if (isSpecialScheme(url)) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1733451966133L) {
                        System.out.println(end - start + "");
                    }
                    return true;
                } else {
                    try {
                        // Starting the activity may fail, for example when no activity matches.
                        // Such an exception is swallowed and the URL still counts as handled.
                        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }

                    long end = System.currentTimeMillis();
                    if (end - start > 1733451966133L) {
                        System.out.println(end - start + "");
                    }

                    return true;
                }
            } else {
                long end = System.currentTimeMillis();
                if (end - start > 1733451966133L) {
                    System.out.println(end - start + "");
                }
                return false;
            }
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return false;
        }
    }

    /**
     * Only below API 17 are the three named interfaces removed; on newer versions the call changes
     * nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        long start = System.currentTimeMillis();
        if (null != webView && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }

    }

    /**
     * Returns func unchanged when it is null, blank, given a null argument or lacks the marker.
     * String arguments are wrapped in the decoded text on both sides, and any other object is
     * inserted through its toString.
     */
    public static String insertArgument(String func, Object argument) {
        long start = System.currentTimeMillis();
        if (func != null && !TextUtils.isEmpty(func.trim())) {
            if (argument == null) {
                return func;
            } else {
                int varStartIndex = func.indexOf(StringDecoder.decode(""));
                if (varStartIndex == -1) {
                    return func;
                } else {
                    if (argument instanceof String) {
                        argument = StringDecoder.decode("") + argument + StringDecoder.decode("");
                    }

                    // The argument goes in after the first character at the marker's index.
                    // Example: a marker found at index 5 yields characters 0 to 5 of func, then
                    // the argument, then func from index 6 on.
                    func = func.substring(0, varStartIndex + 1) + argument + func.substring(varStartIndex + 1, func.length());
                    long end = System.currentTimeMillis();
                    if (end - start > 1733451966133L) {
                        System.out.println(end - start + "");
                    }

                    return func;
                }
            }
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

            return func;
        }
    }

    /**
     * The caller's object is nested under the third key, beside two keys set to 0. A failing put
     * is only printed, and whatever was built is still sent. mWebView must be non-null.
     */
    public static void postJson(WebView mWebView, String url, JSONObject json) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postUrl loads the URL with a POST whose body is the JSON text, encoded with the
        // platform's default charset.
        mWebView.postUrl(url, jsonObject.toString().getBytes());
        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }

    }

    /**
     * A null URL or one starting with any of the four decoded prefixes is special. Each branch
     * returns true, so the order of the checks does not change the result.
     */
    private static boolean isSpecialScheme(String url) {
        long start = System.currentTimeMillis();
        if (url == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decode(""))) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decode(""))) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return true;
        } else if (url.startsWith(StringDecoder.decode(""))) {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return true;
        } else {
            boolean result = url.startsWith(StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }
            return result;
        }
    }

    /**
     * Applies to every registered view that is still alive, skipping any whose settings are null,
     * and prunes collected entries in the same pass. Views never registered through addWebView are
     * not affected.
     */
    public static void setBlockNetworkImage(boolean block) {
        long start = System.currentTimeMillis();
        synchronized (WebViewUtils.class) {
            if (webViews != null) {
                ArrayList webViewsNull = new ArrayList();
                Iterator iterator = webViews.iterator();

                while (iterator.hasNext()) {
                    WeakReference webViewWR = (WeakReference) iterator.next();
                    if (webViewWR == null) {
                        webViewsNull.add(webViewWR);
                    } else {
                        WebView webView = (WebView) webViewWR.get();
                        if (webView == null) {
                            webViewsNull.add(webViewWR);
                        } else {
                            WebSettings settings = webView.getSettings();
                            if (settings != null) {
                                settings.setBlockNetworkImage(block);
                            }
                        }
                    }
                }

                webViews.removeAll(webViewsNull);
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1733451966133L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Inserts every non-null argument after the marker, with the decoded separator between them,
     * and skips null elements without adding a separator. Example: ("a", null, 3) appends wrapped
     * "a", the separator, then 3. An empty argument array rebuilds func unchanged.
     */
    public static String insertArguments(String func, Object... argument) {
        long start = System.currentTimeMillis();
        if (func != null && !TextUtils.isEmpty(func.trim())) {
            if (argument == null) {
                return func;
            } else {
                int varStartIndex = func.indexOf(StringDecoder.decode(""));
                if (varStartIndex == -1) {
                    return func;
                } else {
                    StringBuffer buf = new StringBuffer();
                    buf.append(func.substring(0, varStartIndex + 1));
                    int appendedCount = 0;
                    Object[] args = argument;
                    int argCount = argument.length;

                    for (int index = 0; index < argCount; ++index) {
                        Object arg = args[index];
                        if (arg != null) {
                            if (arg instanceof String) {
                                arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
                            }

                            // appendedCount counts inserted arguments rather than array positions,
                            // so a leading null never produces a leading separator.
                            if (appendedCount == 0) {
                                buf.append(arg);
                            } else {
                                buf.append(StringDecoder.decode(""));
                                buf.append(arg);
                            }

                            ++appendedCount;
                        }
                    }

                    // The text after the marker's first character is appended unchanged, matching
                    // the split used by insertArgument.
                    buf.append(func.substring(varStartIndex + 1, func.length()));
                    long end = System.currentTimeMillis();
                    if (end - start > 1733451966133L) {
                        System.out.println(end - start + "");
                    }

                    return buf.toString();
                }
            }
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1733451966133L) {
                System.out.println(end - start + "");
            }

            return func;
        }
    }
}
