/*
 * Immutable start-up settings built through the nested Builder. Every Builder field defaults to 0
 * or an empty string, so no value ever comes out null. The accessors rename the fields:
 * environment serves as both serverType and, as text, configId; channel is returned as configName;
 * and serverUrl as configUrl.
 */
package unnamed

/** Start-up configuration given to [AppContextHolder]: environment, server, app key, channel and version. */
class InitConfig private constructor(
    private val environment: Int,
    private val serverUrl: String,
    private val appKey: String,
    private val channel: String,
    private val version: String
) {
    fun appKey(): String = appKey
    fun configId(): String = environment.toString()
    fun serverType(): Int = environment
    fun configName(): String = channel
    fun configUrl(): String = serverUrl
    /**
     * A version that is not a whole number, such as "1.2", gives 0, while "12" gives 12.
     */
    fun versionCode(): Int = version.toIntOrNull() ?: 0

    class Builder {
        private var environment = 0
        private var serverUrl = ""
        private var appKey = ""
        private var channel = ""
        private var version = ""

        fun setEnvironment(environment: Int) = apply { this.environment = environment }
        fun setServerUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setVersion(version: String) = apply { this.version = version }
        fun build() = InitConfig(environment, serverUrl, appKey, channel, version)
    }
}
