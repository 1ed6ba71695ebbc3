package com.brimelor.base.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.brimelor.base.vip.bean.VipProductBean;
import com.brimelor.wallpaper.base.enum_class.PayType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import unnamed.AdApi;
import unnamed.AppSessionManager;
import unnamed.PayCallback;
import unnamed.PayRequest;
import unnamed.PayResultListener;
import unnamed.RemoteConfigLoader;
import unnamed.ServiceLocator;
import unnamed.StringDecoder;
import unnamed.WeChatPayAuthManager;

/**
 * A VIP purchase as the VIP page starts it, with the SDK started as the splash starts it: PayManager hands the order to
 * the SDK's purchase service, which orders at the SDK server stand-in and passes the pay info to WeChat Pay; WeChat is
 * not on this device, so the purchase ends unpaid and the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.api.host", BackendServer.start(0).getUrl());
    }

    @Test
    public void weChatPurchaseEndsUnpaidWithoutVip() throws InterruptedException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), StringDecoder.decode(""),
                "robolectric-device");
        RemoteConfigLoader.INSTANCE.reloadConfig(null);
        ServiceLocator.bind(AdApi.class.getCanonicalName(), NotedWeChatPay.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipProductBean product = new VipProductBean(0);
        product.setCommodityProperty(null); // a one-off product, not a signed (renewing) one
        product.setShowGoodsId("vip-month");
        PayRequest request = new PayRequest(activity, product, PayType.WX);
        request.setEnabled(false); // the retry: a failure answers the page at once instead of offering a retry
        List<PayFailScene> failures = new ArrayList<>();
        request.setListener(new PayCallback() {
            @Override public void onSuccess() { throw new AssertionError("paid"); }
            @Override public void onFail(PayFailScene failScene) { failures.add(failScene); }
        });

        PayManager.INSTANCE.startPay(request);
        for (int i = 0; i < 200 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(List.of(2), NotedWeChatPay.answers); // WeChat's "not installed"
        assertEquals(List.of(PayFailScene.UNKNOWN), failures);
        assertFalse(AppSessionManager.INSTANCE.isVip());
    }

    /** The app's WeChat Pay step, noting what WeChat answered. */
    public static class NotedWeChatPay extends WeChatPayAuthManager {
        static final List<Integer> answers = new ArrayList<>();

        @Override
        public void startWxPay(Context context, String packInfo, PayResultListener listener) {
            super.startWxPay(context, packInfo, new PayResultListener() {
                @Override public void onPaySuccess() { answers.add(0); listener.onPaySuccess(); }
                @Override public void onPayError(int code, String message) { answers.add(code); listener.onPayError(code, message); }
            });
        }
    }
}
