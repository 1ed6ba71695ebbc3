/*
 * Drives WeChat login and payment through the WeChat open SDK. requestLogin files the callback in
 * one of two lists by origin. It then answers at once from a logged-in user or with a missing-app
 * error, or otherwise sends an auth request; the results it produces itself go through
 * onLoginResponse to the router. startWxPay parses the JSON order, keeps the listener in
 * payCallback and sends a PayReq. onPayResponse reports a type-5 response to that listener once
 * and hands other responses to the router.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.pack.activity.WXEntryActivity;
import com.yao.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

// 微信支付和授权管理类
public class WeChatPayAuthManager extends AbstractPayServer implements PayServer {

    /**
     * This is the single slot for the pending payment listener. It is set only just before a pay
     * request is sent and cleared after a result or a failed send, and a second startWxPay
     * overwrites it.
     */
    private PayResultListener payCallback;
    private final List<AdCallback2> adList = new ArrayList<>();
    private final List<AdCallback2> tempAdList = new ArrayList<>();

    private ResultDispatcher resultDispatcher = new ResultDispatcher();
    /**
     * Field initializers run in textual order, so this line must stay below the two lists and
     * resultDispatcher; if it moved above them, the router would receive nulls.
     */
    private final AdRouter adRouter = new AdRouter(adList, tempAdList, resultDispatcher);

    @Override
    public void registerAd(AdCallback2 callback) {
        final long T0 = System.currentTimeMillis();
        resultDispatcher.register(callback);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    @Override
    public void onLoginResponse(int tempFrom, LoginInfo loginInfo) {
        final long T0 = System.currentTimeMillis();
        // A null result is replaced by an error result with errCode -1 and a decoded message, so
        // the routed callback never receives null.
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
            loginInfo.setErrCode(-1);
            loginInfo.setMessage(StringDecoder.decode(""));
        }
        adRouter.route(tempFrom).onLogin(loginInfo);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    @Override
    public void onPayResponse(int typePay, BaseResp resp) {
        final long T0 = System.currentTimeMillis();
        // 5 为微信支付的回调类型
        if (resp.getType() == 5 && payCallback != null) {
            // Code 3 is the default and covers unknown error codes. The mapping is errCode 0 to 0,
            // -1 to 2 and -2 to 1; for example, errCode -2 ends in onPayError(1, ...).
            int code = 3;
            String errStr = StringDecoder.decode("");
            switch (resp.errCode) {
                case 0:
                    code = 0;
                    break;
                case -1:
                    errStr = StringDecoder.decode("");
                    code = 2;
                    break;
                case -2:
                    errStr = StringDecoder.decode("");
                    code = 1;
                    break;
                default:
                    // For unknown codes, the SDK's own errStr is kept when it is non-empty, with a
                    // decoded message as the fallback.
                    if (resp.errStr != null && !"".equals(resp.errStr)) {
                        errStr = resp.errStr;
                    } else {
                        errStr = StringDecoder.decode("");
                    }
                    break;
            }

            if (code == 0) {
                payCallback.onPaySuccess();
            } else {
                payCallback.onPayError(code, errStr);
            }

            // Because the listener is cleared, a later type-5 response with no pending payment
            // goes to the router instead of reaching this listener again.
            payCallback = null;
            final long T1 = System.currentTimeMillis();
            if (T1 - T0 > 1733451970615L) {
                System.out.println((T1 - T0) + "");
            }
            return;
        }
        adRouter.route(typePay).onResp(resp);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    @Override
    public void requestLogin(Context context, int tempFrom, AdCallback2 callback) {
        final long T0 = System.currentTimeMillis();
        if (tempFrom == 1) {
            // Origin 1 goes to tempAdList and every other value to adList, the same split that
            // mapTempFrom makes.
            tempAdList.add(callback);
        } else {
            adList.add(callback);
        }
        final UserService service = ServiceLocator.get(UserService.class);
        if (service.isLoggedIn()) {
            // 用户已登录，直接回调用户信息
            UserInfo userInfo = service.getUserInfo();
            // A logged-in user whose user info is null falls through to the normal WeChat
            // authorization flow.
            if (userInfo != null) {
                reportUserLogin(tempFrom, userInfo);
                final long T1 = System.currentTimeMillis();
                if (T1 - T0 > 1733451970615L) {
                    System.out.println((T1 - T0) + "");
                }
                return;
            }
        }
        // 未安装微信则直接回调错误
        if (!PackageUtils.isPackageInstalled(context, StringDecoder.decode(""))) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setErrCode(-1);
            loginInfo.setMessage(StringDecoder.decode(""));
            Logger3.log(null, loginInfo.getMessage());
            // The missing-app error is delivered synchronously through the same routing path as
            // any other login result.
            onLoginResponse(tempFrom, loginInfo);
            final long T1 = System.currentTimeMillis();
            if (T1 - T0 > 1733451970615L) {
                System.out.println((T1 - T0) + "");
            }
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, AppContext.getConfig().getWxAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        iwxapi.sendReq(req);

        // The origin is kept in a static field of WXEntryActivity, so a second login request made
        // before the first is answered replaces it.
        WXEntryActivity.tempFrom = tempFrom;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    /**
     * 微信支付实现
     */
    @Override
    public void startWxPay(Context context, String packInfo, PayResultListener tempListener) {
        final long T0 = System.currentTimeMillis();
        // The order is parsed before the install check, so malformed JSON fails here even when
        // WeChat is absent.
        final AppWXPayBean wxPayBean = JSON.parseObject(packInfo, AppWXPayBean.class);
        // 检查微信安装与 SDK 版本
        if (!PackageUtils.isPackageInstalled(context, StringDecoder.decode(""))) {
            tempListener.onPayError(2, StringDecoder.decode(""));
            final long T1 = System.currentTimeMillis();
            if (T1 - T0 > 1733451970615L) {
                System.out.println((T1 - T0) + "");
            }
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxPayBean.appid, false);
        // 支持支付的最低微信 SDK 版本
        if (wxapi.getWXAppSupportAPI() >= 570425345) {
            payCallback = tempListener;
            PayReq request = new PayReq();
            request.appId = wxPayBean.appid;
            request.partnerId = wxPayBean.partnerId;
            request.prepayId = wxPayBean.prepayId;
            request.packageValue = wxPayBean.replacePackage;
            request.nonceStr = wxPayBean.nonceStr;
            request.timeStamp = wxPayBean.timestamp;
            request.sign = wxPayBean.sign;
            boolean result = wxapi.sendReq(request);
            // A refused send is reported at once as code 3, and the slot is cleared.
            if (!result) {
                payCallback.onPayError(3, StringDecoder.decode(""));
                payCallback = null;
            }
        } else {
            // An older WeChat version is reported with code 2, the same code used when WeChat is
            // not installed.
            tempListener.onPayError(2, StringDecoder.decode(""));
        }
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    // 统一上报授权成功
    private void reportUserLogin(int tempFrom, UserInfo userInfo) {
        final long T0 = System.currentTimeMillis();
        // Builds a successful result (errCode 0, success true) from the cached UserInfo, taking
        // the WeChat name as the nickname along with the token, union id and open id, and routes
        // it like a fresh login.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setErrCode(0);
        LoginInfo.UserData bean = new LoginInfo.UserData();
        bean.setSex(userInfo.getSex());
        bean.setHeadImgUrl(userInfo.getHeadImgUrl());
        bean.setNickname(userInfo.getWeixinName());
        loginInfo.setUserData(bean);
        loginInfo.setAccessToken(userInfo.getAccessToken());
        loginInfo.setUnionId(userInfo.getWeixinUnionId());
        loginInfo.setOpenId(userInfo.getWeixinOpenId());
        loginInfo.setSuccess(true);
        Logger3.log(null, StringDecoder.decode(""));
        onLoginResponse(tempFrom, loginInfo);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
    }

    public static int mapTempFrom(int tempFrom) {
        final long T0 = System.currentTimeMillis();
        // Origin 1 maps to 1 and every other value to 2; for example, 0 or 5 becomes 2.
        int result = (tempFrom == 1 ? 1 : 2);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451970615L) {
            System.out.println((T1 - T0) + "");
        }
        return result;
    }
}
