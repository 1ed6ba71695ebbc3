package unnamed

/**
 * Where the backend is. The host is a setting: the Java system property `app.api.host` (the start command and tests
 * set it), else the local backend stand-in. The face-detect host is `app.detect.host`, else the API host.
 */
object ApiHost {
    const val DEFAULT_PORT = 18080
    private const val HOST_KEY = "app.api.host"
    private const val DETECT_HOST_KEY = "app.detect.host"

    @JvmStatic
    fun getHost(): String = System.getProperty(HOST_KEY) ?: "http://127.0.0.1:$DEFAULT_PORT/"

    @JvmStatic
    fun getDetectHost(): String = System.getProperty(DETECT_HOST_KEY) ?: getHost()
}
