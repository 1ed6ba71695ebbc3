/*
 * Turns a lambda over JsonBuilder into a configured Json instance by passing it to the library's
 * Json builder function.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** kotlinx.serialization's `Json { }` builder. */
object JsonFactory {
    fun create(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)
}
