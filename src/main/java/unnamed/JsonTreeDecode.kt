/*
 * Decodes a JSON tree element with a deserializer by choosing a decoder that matches the element's
 * kind. A second variant decodes an object using a given class discriminator.
 */
package unnamed

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.JsonTreeDecoder

fun <T> JsonConfig.decodeElement(element: JsonElement2, deserializer: Deserializer<T>): T {
    // Objects, arrays and primitives each get their own decoder, and JsonNull shares the primitive
    // path. The cast relies on both literals and JsonNull being JsonPrimitiveElement.
    val decoder = when (element) {
        is JsonObject -> JsonTreeDecoder(this, element)
        is JsonArrayElement -> ArrayElementDecoder(this, element)
        is JsonLiteralElement, JsonNull -> PrimitiveElementDecoder(this, element as JsonPrimitiveElement)
    }
    return decoder.decodeSerializableValue(deserializer)
}

/**
 * Decodes [element] with [deserializer] using the given class [discriminator].
 */
fun <T> JsonConfig.decodeWithDiscriminator(
        discriminator: String,
        element: JsonObject,
        deserializer: Deserializer<T>
): T = JsonTreeDecoder(this, element, discriminator, deserializer.descriptor).decodeSerializableValue(deserializer)
