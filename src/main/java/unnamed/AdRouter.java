package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a WeChat answer to those waiting for it: the one-time callbacks of the request's origin (tempFrom 1: the
 * temporary list, else the main one), which are then let go, and the callbacks kept in the dispatcher.
 */
public class AdRouter {
    private final List<AdCallback2> adList;
    private final List<AdCallback2> tempAdList;
    private final ResultDispatcher dispatcher;

    public AdRouter(List<AdCallback2> adList, List<AdCallback2> tempAdList, ResultDispatcher dispatcher) {
        this.adList = adList;
        this.tempAdList = tempAdList;
        this.dispatcher = dispatcher;
    }

    public Route route(int tempFrom) {
        List<AdCallback2> waiting = tempFrom == 1 ? tempAdList : adList;
        List<AdCallback2> targets = new ArrayList<>(waiting);
        waiting.clear();
        targets.addAll(dispatcher.getCallbacks());
        return new Route(targets);
    }

    public static class Route {
        private final List<AdCallback2> targets;

        Route(List<AdCallback2> targets) {
            this.targets = targets;
        }

        /** A sign-in result: the signed-in user's info, or the failure message. */
        public void onLogin(LoginInfo loginInfo) {
            for (AdCallback2 callback : targets) {
                if (loginInfo.isSuccess()) {
                    UserService service = ServiceLocator.get(UserService.class);
                    callback.onUserInfo(service != null ? service.getUserInfo() : null);
                } else {
                    callback.onAdFailed(loginInfo.getMessage());
                }
            }
        }

        /** Any other WeChat answer: done, or failed with WeChat's message. */
        public void onResp(BaseResp resp) {
            for (AdCallback2 callback : targets) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    callback.onAdLoaded();
                } else {
                    callback.onAdFailed(resp.errStr);
                }
            }
        }
    }
}
