/*
 * Routes a request's lifecycle events to AdTraceLogger, and for show failures also forwards the
 * error to the request's callback adapter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** 广告位请求的过程事件：开始加载、开始展示记入调试轨迹；展示失败记下并回调给请求的监听器。 */
public class AdEventReporter {

    public void onLoadStart(PositionConfigBean config) {
        // A null config skips logging instead of throwing.
        if (config != null) {
            AdTraceLogger.logPositionEvent(config.getVAdPosId(), StringDecoder.decode(""));
        }
    }

    public void onShowStart(AdLoadCoordinator request, String positionId, String slotId) {
        AdTraceLogger.logPositionEvent(positionId, StringDecoder.decode("") + slotId);
    }

    public void onShowFailed(AdLoadCoordinator request, AdLoader loader, AdError2 error) {
        AdTraceLogger.logWithRequest(AdLoadCoordinator.getLogTag(request), error);
        AdCallbackAdapter listener = AdLoadCoordinator.adTaskOf(request);
        // When adTaskOf yields null, the failure is only logged.
        if (listener != null) {
            listener.onAdShowFailed(error);
        }
    }
}
