package unnamed

/** Result of an [OssUploader] upload: the URL the file is served at, or a failure (also called onError). */
interface OssUploadCallback {
    fun onSuccess(uri: String)

    fun onFailure() = onError()

    fun onError() {}
}

typealias OssCallback = OssUploadCallback

typealias UploadCallback = OssUploadCallback
