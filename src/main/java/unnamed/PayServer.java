package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The SDK's WeChat pay and sign-in server (WeChatPayAuthManager): requests go to WeChat, its answers come back here. */
public interface PayServer {
    void registerAd(AdCallback2 callback);

    void onLoginResponse(int tempFrom, LoginInfo loginInfo);

    void onPayResponse(int typePay, BaseResp resp);

    void requestLogin(Context context, int tempFrom, AdCallback2 callback);

    void startWxPay(Context context, String packInfo, PayResultListener listener);
}
