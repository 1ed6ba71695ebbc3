/*
 * Reports the result of processing a piece of media: a face-detection response, or a failure whose
 * error defaults to an empty MediaExecError.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/**
 * 素材处理回调：人脸检测结果 / 失败
 */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)

    fun onFailed(mediaExecError: MediaExecError = MediaExecError())
}
