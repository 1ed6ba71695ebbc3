package unnamed

import kotlinx.serialization.json.Json

/** kotlinx.serialization's Json under the app's name: [Default] is Json.Default. */
object JsonConfig {
    @JvmField
    val Default: Json = Json.Default
}
