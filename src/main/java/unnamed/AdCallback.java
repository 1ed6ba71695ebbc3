/*
 * Each result passes down a chain of default methods. Success runs onSuccess to requestAd to
 * onLoaded; failure runs onFailure to onFail to onResult to onError. Overriding a link without
 * calling the next one stops the chain there. Both end methods are empty, so an implementation
 * that overrides nothing ignores every result.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的结果回调：成功时给出广告位配置，失败时给出错误码与信息。
 * 各实现用不同的名字接同一结果（requestAd/onLoaded、onResult/onError），别名默认依次转发，实现方覆写其一即可。
 */
public interface AdCallback {
    default void onSuccess(PositionConfigBean config) {
        requestAd(config);
    }

    default void requestAd(PositionConfigBean config) {
        onLoaded(config);
    }

    /**
     * End of the success chain.
     */
    default void onLoaded(PositionConfigBean config) {
    }

    default void onFailure(int code, String message) {
        onFail(code, message);
    }

    default void onFail(int code, String message) {
        onResult(code, message);
    }

    default void onResult(int code, String message) {
        onError(code, message);
    }

    /**
     * End of the failure chain.
     */
    default void onError(int code, String message) {
    }
}
