/*
 * Adapts one native express ad from the com.qq.e ads library to AbstractAdWrapper. load() sizes a
 * NativeExpressAD to the container's inner width, asks for a single ad and hands the results to an
 * anonymous listener. That listener keeps the first returned view in adView, updates price and
 * extra info from it, sets loadSucceeded and forwards click, close, exposure and load events to
 * the inherited listener. renderInto later attaches that stored view to the container, and the
 * bidding hooks send win or loss notices through the same view. The win, loss, render and destroy
 * paths check adView for null, so they do nothing before a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWrapper extends AbstractAdWrapper {

    /**
     * Holds the first view from the most recent non-empty load result; it stays null until
     * onADLoaded receives at least one view, and it is written only through setAdView.
     */
    private NativeExpressADView adView;

    /**
     * Only forwards its arguments to the superclass; no ad request is made until load() runs.
     */
    public NativeExpressAdWrapper(Context context, AdRequest config, PositionConfigBean.PositionConfigItem configItem, AdListener2 adListener, AdContainer2 container, String posId) {
        super(context, config, configItem, adListener, container, posId);
    }

    /**
     * Static accessors like this one let the anonymous listener inside load() reach logTag,
     * listener, adView and loadSucceeded through named methods; every tag accessor in this class
     * returns the same logTag, so the event-specific names do not select different log tags.
     */
    public static String getLogTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static String getTraceTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Routes a load failure to the inherited onAdLoadFailed; onNoAD calls it last, after the bid
     * result has been reported and the failure mark set.
     */
    public static void reportFailure(NativeExpressAdWrapper nativeExpressAdWrapper, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        nativeExpressAdWrapper.onAdLoadFailed(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static String getClickTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Like each getAdCallbackFor accessor, returns the one inherited listener field, so listener
     * code that null-checks through one accessor and calls through another is testing and calling
     * the same object.
     */
    public static AdListener2 getAdCallbackForExposure(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdCallbackForLoad(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdCallbackForClose(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Returns adView as stored, which is null before a non-empty load; onADLoaded calls it only
     * right after setAdView.
     */
    public static NativeExpressADView getAdViewForBinding(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeExpressADView nativeExpressADView = nativeExpressAdWrapper.adView;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return nativeExpressADView;
    }

    public static String getLoadTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Releases the SDK view when one is held; its only caller is the callback passed to
     * ViewUtils2.addWithLayoutListener in renderInto.
     */
    private void destroyAdView() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeExpressADView nativeExpressADView = this.adView;
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static String getExposureTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static AdListener2 getAdCallbackForClick(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Used when onADLoaded gets a null or empty list; it only marks the load as failed and sends
     * no callback to the listener.
     */
    public static void onLoadEmpty(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        nativeExpressAdWrapper.markLoadFailed();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Writes loadSucceeded and returns the same value, so the assignment can be used as an
     * expression.
     */
    public static boolean setLoaded(NativeExpressAdWrapper nativeExpressAdWrapper, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        nativeExpressAdWrapper.loadSucceeded = z;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    public static AdListener2 getAdCallbackForRender(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    public static String getCloseTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static AdListener2 getAdCallbackForLoaded(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdCallbackForClosed(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    public static String getRenderFailTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Same effect as onLoadEmpty; called from onNoAD between reporting the bid result and passing
     * the error to onAdLoadFailed.
     */
    public static void onNoAdCleanup(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        nativeExpressAdWrapper.markLoadFailed();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Assigns and returns in one expression, so the field and the returned value are the same
     * view.
     */
    public static NativeExpressADView setAdView(NativeExpressAdWrapper nativeExpressAdWrapper, NativeExpressADView nativeExpressADView) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeExpressADView nativeExpressADView2 = nativeExpressAdWrapper.adView = nativeExpressADView;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return nativeExpressADView2;
    }

    public static String getRenderSuccessTag(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = nativeExpressAdWrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956917L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    public static AdListener2 getAdCallbackForLeave(NativeExpressAdWrapper nativeExpressAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = nativeExpressAdWrapper.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Returns true in every case, independent of adView and loadSucceeded.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Passes the inherited winPrice to the SDK view as the win notification; without a loaded view
     * the call is skipped.
     */
    @Override
    public void sendWinNotice() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeExpressADView nativeExpressADView = this.adView;
        if (nativeExpressADView != null) {
            nativeExpressADView.sendWinNotification(this.winPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * When a view is held, logs the ad source name, codeId, the reason string and the int value
     * with decoded separators, then calls sendLossNotification with the int first, a fixed 1
     * second and the string third; without a view neither the log nor the notice happens.
     */
    @Override
    public void notifyLoss(String str, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.adView != null) {
            Logger3.logWarn(this.logTag, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + this.codeId + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            this.adView.sendLossNotification(i, 1, str);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Starts an asynchronous request: the method returns right after loadAD, and all outcomes
     * arrive later through the listener built here, which writes adView and loadSucceeded on this
     * instance.
     */
    @Override
    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        // Each callback logs with logTag; only click, close, exposure and load success reach the
        // inherited listener, while left-application and the two render callbacks stop at logging.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getClickTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                // The listener is null-checked first, so an ad event with no listener attached is
                // only logged.
                if (NativeExpressAdWrapper.getAdCallbackForClick(NativeExpressAdWrapper.this) != null) {
                    NativeExpressAdWrapper.getAdCallbackForRender(NativeExpressAdWrapper.this).onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956914L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getCloseTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                if (NativeExpressAdWrapper.getAdCallbackForClose(NativeExpressAdWrapper.this) != null) {
                    NativeExpressAdWrapper.getAdCallbackForClosed(NativeExpressAdWrapper.this).onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956915L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getExposureTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                if (NativeExpressAdWrapper.getAdCallbackForLeave(NativeExpressAdWrapper.this) != null) {
                    NativeExpressAdWrapper.getAdCallbackForExposure(NativeExpressAdWrapper.this).onAdExposure();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956914L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getRenderSuccessTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956915L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onADLoaded(List<NativeExpressADView> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getLoadTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                // A null or empty list is treated as a failed load, but unlike onNoAD it reports
                // no bid result and does not call onAdLoadFailed, so the listener hears nothing.
                if (list == null || list.isEmpty()) {
                    NativeExpressAdWrapper.onLoadEmpty(NativeExpressAdWrapper.this);
                } else {
                    // Only the first view is kept; loadAD(1) asks for one ad, and any further
                    // entries are ignored.
                    NativeExpressAdWrapper.setAdView(NativeExpressAdWrapper.this, list.get(0));
                    AdData boundData = NativeExpressAdWrapper.getAdViewForBinding(NativeExpressAdWrapper.this).getBoundData();
                    // Price is updated only when the view carries bound data, using its eCPM and
                    // eCPM level; otherwise the inherited price fields are left untouched here.
                    if (boundData != null) {
                        NativeExpressAdWrapper.this.updatePrice(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    NativeExpressAdWrapper nativeExpressAdWrapper = NativeExpressAdWrapper.this;
                    // Extra info is copied from the same stored view whether or not bound data was
                    // present.
                    nativeExpressAdWrapper.setExtraInfo(NativeExpressAdWrapper.getAdViewForBinding(nativeExpressAdWrapper).getExtraInfo());
                    // The success flag is set before onAdLoaded fires, so code reacting to that
                    // callback already sees the load as successful.
                    NativeExpressAdWrapper.setLoaded(NativeExpressAdWrapper.this, true);
                    if (NativeExpressAdWrapper.getAdCallbackForLoad(NativeExpressAdWrapper.this) != null) {
                        NativeExpressAdWrapper.getAdCallbackForLoaded(NativeExpressAdWrapper.this).onAdLoaded();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956914L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getTraceTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                // Reports a bid result with the values 0 and 3, then marks the failure, then
                // passes the error to onAdLoadFailed; the three steps run in that order on every
                // no-ad event.
                NativeExpressAdWrapper.this.reportBidResult("", 0, 3);
                NativeExpressAdWrapper.onNoAdCleanup(NativeExpressAdWrapper.this);
                // The failure message is the SDK error code, a decoded string and the SDK error
                // message, concatenated in that order.
                NativeExpressAdWrapper.reportFailure(NativeExpressAdWrapper.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956915L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Render failure is only logged; it does not change adView or loadSucceeded and does
            // not notify the listener.
            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getRenderFailTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956914L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Render success is likewise only logged, so the rendering outcome is not tracked in
            // this class.
            @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logInfo(NativeExpressAdWrapper.getLogTag(NativeExpressAdWrapper.this), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1733451956914L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        };
        // Prefers the current activity as the SDK context and falls back to the application when
        // getActivity returns null.
        ContextWrapper activityContext = getActivity();
        ContextWrapper contextWrapper = activityContext == null ? AppContext.getApplication() : activityContext;
        // 320 dp is the request width whenever there is no container, no ViewGroup, or an inner
        // width of zero or less, as happens before the container has been laid out.
        int i = 320;
        AdContainer2 adContainer = this.container;
        if (adContainer != null && adContainer.getViewGroup() != null) {
            ViewGroup viewGroup = this.container.getViewGroup();
            // Inner width in pixels, converted to dp for ADSize; for example, a 1080 px container
            // with 24 px padding on each side gives 1032 px, which at density 3 becomes 344 dp.
            int width = (viewGroup.getWidth() - viewGroup.getPaddingLeft()) - viewGroup.getPaddingRight();
            if (width > 0) {
                i = SizeUtils.px2dp(width);
            }
        }
        // The requestId overload is used only when requestId is non-empty; both constructors share
        // the computed width, the -2 height value, codeId and the listener.
        NativeExpressAD nativeExpressAD = TextUtils.isEmpty(this.requestId) ? new NativeExpressAD(contextWrapper, new ADSize(i, -2), this.codeId, listener) : new NativeExpressAD(contextWrapper, new ADSize(i, -2), this.codeId, listener, this.requestId);
        // Video ads are set up with autoplay policy 0 and muted autoplay.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        // Requests exactly one ad, which matches the listener keeping only list index 0.
        nativeExpressAD.loadAD(1);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Passes adView straight to buildJson, so the result depends on whether a load has stored a
     * view yet; the field is null until onADLoaded receives a non-empty list.
     */
    public JSONObject buildJsonInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonInfo = buildJson(this.adView);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jsonInfo;
    }

    /**
     * Attaches only when every prerequisite holds: a loaded view with no parent yet, a container,
     * and a non-null ViewGroup from it. If any is missing nothing is rendered or added, and a
     * second call after attaching does nothing because the view then has a parent.
     */
    @Override
    public void renderInto(Activity activity) {
        ViewGroup viewGroup;
        long currentTimeMillis = System.currentTimeMillis();
        NativeExpressADView nativeExpressADView = this.adView;
        if (!(nativeExpressADView == null || nativeExpressADView.getParent() != null || this.container == null || (viewGroup = this.container.getViewGroup()) == null)) {
            // render() is requested on the view before the view is placed in the layout.
            this.adView.render();
            // The wrapper spans the container width with wrap-content height; gravity 17 is
            // Gravity.CENTER, which centres the wrapper and, below, the ad view inside it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            FrameLayout frameLayout = new FrameLayout(activity);
            layoutParams.gravity = 17;
            viewGroup.addView(frameLayout, layoutParams);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 17;
            frameLayout.addView(this.adView, layoutParams2);
            // Gives ViewUtils2 the wrapper, the ad view and destroyAdView as a callback; this is
            // the only place destroyAdView is referenced.
            ViewUtils2.addWithLayoutListener(frameLayout, this.adView, () -> destroyAdView());
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns the JSONObject from buildJsonInfo typed as Object, and lets any Throwable from it
     * propagate.
     */
    @Override
    public Object getInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject buildJsonInfo = buildJsonInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1733451956916L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return buildJsonInfo;
    }
}
