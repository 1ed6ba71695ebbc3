/*
 * Encodes a structure as a JSON array. Each element is named by its index string, put back at that
 * index, and the list is finally wrapped in a JsonArray.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder

class JsonArrayEncoder(json: JsonConfig, nodeConsumer: Function1<in JsonElement2, Unit>) :
    AbstractJsonTreeEncoder(json, nodeConsumer) {
    private val elements = ArrayList<JsonElement2>()
    override fun elementName(descriptor: SerialDescriptor, index: Int): String = index.toString()
    override fun 垜曓嚫嚫嚫(): JsonElement2 = JsonArray(elements)
    override fun putElement(key: String, element: JsonElement2) {
        // The key must parse as an integer in 0..size, or toInt or add throws. In-order keys 0, 1,
        // 2 simply append.
        val idx = key.toInt()
        elements.add(idx, element)
    }
}
