/*
 * Loads one native ad through the KsAdSDK load manager and keeps it as this loader's result.
 * reportBidEnd hands requestAd to runWhenSdkReady. requestAd passes the built scene to
 * loadNativeAd. The callback then either marks the load failed and reports a message, or stores
 * the first ad, wraps it with the listener in a KsAdResult and signals onAdLoaded. The callback
 * reaches the loader's fields only through the static accessors, which share nativeAd, adResult
 * and adListener. getAdInfo reads a field of the stored ad through reflection, so it needs a
 * successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Only nativeAd is declared here; adListener, adResult, TAG and price are inherited from the base
 * classes.
 */
public class KsNativeAdLoader extends KuaiShouBidAdapter {
    
    /**
     * Stays null until onNativeAdLoad gets a usable list; getNativeAd and getAdInfo read it.
     */
    private KsNativeAd nativeAd;
    
    public KsNativeAdLoader(Context context, AdRequest req, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 adResult, String adSource) {
        super(context, req, positionConfigItem, adListener, adResult, adSource);
    }

    /**
     * Stores the ad on the given loader and returns that same ad. Like every method here, it times
     * itself and prints the elapsed milliseconds only when they exceed the large constant
     * threshold.
     */
    public static KsNativeAd setNativeAd(KsNativeAdLoader ksNativeAdLoader, KsNativeAd ksNativeAd){long __eleTime = System.currentTimeMillis();
        ksNativeAdLoader.nativeAd = ksNativeAd;
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return ksNativeAd;}

    /**
     * Behaves exactly like callError: both forward the message to onAdLoadFailed.
     */
    public static void callFail(KsNativeAdLoader ksNativeAdLoader, String message){long __eleTime = System.currentTimeMillis();ksNativeAdLoader.onAdLoadFailed(message);
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
    }



    public static AdListener2 getListener(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();AdListener2 ksNativeAdLoader1 = ksNativeAdLoader.adListener;
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return ksNativeAdLoader1;}

    /**
     * Same effect as clearAd: both call markLoadFailed and nothing more.
     */
    public static void resetAd(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();ksNativeAdLoader.markLoadFailed();
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
    }

    public static void callError(KsNativeAdLoader ksNativeAdLoader, String message){long __eleTime = System.currentTimeMillis();ksNativeAdLoader.onAdLoadFailed(message);
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
    }

    /**
     * Overwrites the loader's adResult and returns the value passed in.
     */
    public static AdResult setAdResult(KsNativeAdLoader ksNativeAdLoader, AdResult ksAdResult){long __eleTime = System.currentTimeMillis();ksNativeAdLoader.adResult = ksAdResult;
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return ksAdResult;}

    public static void clearAd(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();ksNativeAdLoader.markLoadFailed();
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
    }

    public static String getTag(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();String ksNativeAdLoader1 = ksNativeAdLoader.TAG;
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return ksNativeAdLoader1;}

        /**
         * Returns the same adListener field as getListener and getCallbackListener.
         */
        public static AdListener2 getAdListener(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();AdListener2 ksNativeAdLoader1 = ksNativeAdLoader.adListener;if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}return  ksNativeAdLoader1;}

        public static AdListener2 getCallbackListener(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();AdListener2 ksNativeAdLoader1 = ksNativeAdLoader.adListener;if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}return  ksNativeAdLoader1;}

    /**
     * The outcome arrives only through the listener below; this method itself returns nothing
     * about the load.
     */
    private void requestAd(){long __eleTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadNativeAd(buildSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {long __eleTime = System.currentTimeMillis();
                // The loader is marked failed before the failure message goes to onAdLoadFailed.
                Logger3.logError(getTag(KsNativeAdLoader.this), StringDecoder.decode(""));
                clearAd(KsNativeAdLoader.this);
                // The message joins the numeric code, a decoded separator and the SDK message,
                // e.g. code 5 and "x" give "5", the separator, then "x".
                callError(KsNativeAdLoader.this,code + StringDecoder.decode("") + message);
                if(System.currentTimeMillis() - __eleTime>1733451971515L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {long __eleTime = System.currentTimeMillis();
                // A null list, an empty list and a null first element all count as failure;
                // elements after the first are ignored.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    resetAd(KsNativeAdLoader.this);
                    callFail(KsNativeAdLoader.this,StringDecoder.decode(""));
                } else {
                    // nativeAd must be stored first, because the next two lines read it back
                    // through getNativeAd.
                    setNativeAd(KsNativeAdLoader.this, list.get(0));
                    handleRewardExtra(getNativeAd(KsNativeAdLoader.this).getMediaExtraInfo());
                    // The wrapper holds the ad and whichever listener is set at this moment.
                    setAdResult(KsNativeAdLoader.this, new KsAdResult(getNativeAd(KsNativeAdLoader.this), getAdListener(KsNativeAdLoader.this)));
                    // With no listener the result is still stored, but nobody is told the load
                    // finished.
                    if (getCallbackListener(KsNativeAdLoader.this) != null) {
                        getListener(KsNativeAdLoader.this).onAdLoaded();
                    }
                }
                if(System.currentTimeMillis() - __eleTime>1733451971515L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
            }
        });
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}}



    /**
     * Returns null before a successful load or after a failed first attempt.
     */
    public static KsNativeAd getNativeAd(KsNativeAdLoader ksNativeAdLoader){long __eleTime = System.currentTimeMillis();KsNativeAd ksNativeAdLoader2 = ksNativeAdLoader.nativeAd;if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}return  ksNativeAdLoader2;}

    @Override
    public boolean isReady(){long __eleTime = System.currentTimeMillis();
        boolean __r;
        __r = true;
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return __r;
    }

    @Override
    public void reportBidEnd(){long __eleTime = System.currentTimeMillis();runWhenSdkReady(this::requestAd);if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}}

    @Override
    public void showAd(Activity activity){long __eleTime = System.currentTimeMillis();
        // Logs the price behind a decoded prefix, then leaves the actual display to the parent
        // class.
        Logger3.logInfo(TAG, StringDecoder.decode("") + price);
        super.showAd(activity);
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
    }

    /**
     * Throws NullPointerException if no ad is loaded, NoSuchFieldException if the decoded field
     * name is absent, and ClassCastException if the field does not hold an AdInfo.
     */
    @Override
    public Object getAdInfo() throws Throwable{long __eleTime = System.currentTimeMillis();
        // reads the ad's AdInfo through reflection
        Field field = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed because getDeclaredField also returns non-public fields, and field.get would
        // throw IllegalAccessException on them otherwise.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(nativeAd);
        if(System.currentTimeMillis() - __eleTime>1733451971516L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return adInfo;
    }

}
