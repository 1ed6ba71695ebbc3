/*
 * Models JVM types as a closed hierarchy: primitives, object types named by internal name, and
 * arrays wrapping an element JvmType. The companion holds shared instances for the eight
 * primitives. toString delegates to JvmTypeRenderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JvmType {
    /**
     * primitive is nullable, so a PrimitiveType may carry no JvmPrimitiveType.
     */
    class PrimitiveType(val primitive: JvmPrimitiveType?) : JvmType()
    class ObjectType(val internalName: String) : JvmType()
    /**
     * Multi-dimensional arrays nest, so int[][] is ArrayType(ArrayType(intType)).
     */
    class ArrayType(val elementType: JvmType) : JvmType()

    companion object {
        val booleanType = PrimitiveType(JvmPrimitiveType.BOOLEAN)
        val charType = PrimitiveType(JvmPrimitiveType.CHAR)
        val byteType = PrimitiveType(JvmPrimitiveType.BYTE)
        val shortType = PrimitiveType(JvmPrimitiveType.SHORT)
        val intType = PrimitiveType(JvmPrimitiveType.INT)
        val floatType = PrimitiveType(JvmPrimitiveType.FLOAT)
        val longType = PrimitiveType(JvmPrimitiveType.LONG)
        val doubleType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }

    override fun toString(): String = JvmTypeRenderer.render(this)
}
