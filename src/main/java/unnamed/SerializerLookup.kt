/*
 * Resolves the serializer for a runtime KType, including the module's contextual ones; a missing
 * serializer throws SerializationException instead of returning null.
 */
package unnamed

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** kotlinx.serialization's serializer lookup for a KType. */
object SerializerLookup {
    fun serializerFor(module: SerializersModule, type: KType): KSerializer<Any?> = module.serializer(type)
}
