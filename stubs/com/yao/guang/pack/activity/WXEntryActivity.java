// Stand-in for the in-house SDK's WeChat entry page (com.yao.guang.pack.activity.WXEntryActivity), not served: the
// page WeChat opens after a sign-in or payment. It hands the intent to the WeChat OpenSDK (served) and gives each
// answer to the SDK's pay server with the origin of the request (tempFrom), then closes.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AdApi;
import unnamed.AppContext;
import unnamed.PayServer;
import unnamed.ServiceLocator;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static int tempFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, AppContext.getConfig().getWxAppId(), false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Object server = ServiceLocator.get(AdApi.class);
        if (server instanceof PayServer) {
            ((PayServer) server).onPayResponse(tempFrom, resp);
        }
        finish();
    }
}
