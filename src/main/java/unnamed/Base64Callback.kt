package unnamed

/** Result of reading a picture as Base64 (TCFuncUtils.media2Base64). */
interface Base64Callback {
    fun onSuccess(base64: String)

    fun onFailed()
}
