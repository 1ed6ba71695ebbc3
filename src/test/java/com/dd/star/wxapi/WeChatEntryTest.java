package com.dd.star.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdApi;
import unnamed.AdCallback2;
import unnamed.ServiceLocator;

/**
 * WeChat's answers as WeChat hands them to the app's entry pages (the manifest's WXPayEntryActivity and
 * WXEntryActivity): the OpenSDK reads the answer, the page gives it to the SDK's pay server (WeChatPayAuthManager,
 * bound for the ad API), and the callbacks the SDK keeps there hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {
    @Test
    public void weChatAnswersReachThePayServersCallbacks() {
        List<String> heard = new ArrayList<>();
        ServiceLocator.get(AdApi.class).setCallback(new AdCallback2() {
            @Override public void onAdLoaded() { heard.add("done"); }
            @Override public void onAdFailed(String message) { heard.add(message); }
        });
        PayResp paid = new PayResp();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        refused.errStr = "denied";

        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(paid)).setup();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(refused)).setup();
        assertEquals(List.of("done", "denied"), heard);
    }

    /** The intent WeChat sends back: the answer's bundle, WeChat's token and the checksum the OpenSDK checks. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://", pkg = "com.tencent.mm";
        int sdkVersion = 0x27000D00;
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, pkg));
    }
}
