package unnamed

import com.brimelor.base.tc.DetectResponse

/** Result of a face detection (TCNetServer.detectFace). */
interface DetectFaceCallback {
    fun onSuccess(response: DetectResponse)

    fun onFailed()
}

typealias DetectCallback = DetectFaceCallback
