/*
 * Creates Java type attributes and projections for type parameters.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.starProjectionType

/**
 * visitedTypeParameters starts from initialSet of the given parameter, or stays null when none is
 * passed.
 */
internal fun TypeUsage.createAttributes(
    isRaw: Boolean = false,
    typeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes =
    JavaTypeAttributes(this, isRaw = isRaw, visitedTypeParameters = typeParameter?.let(::initialSet))

internal val javaLangClass = FqName("java.lang.Class")

/**
 * SUPERTYPE usage wraps the parameter's star projection type in a plain projection; every other
 * usage yields StarProjectionImpl.
 */
internal fun createTypeProjection(typeParameter: TypeParameterDescriptor, attr: JavaTypeAttributes): TypeProjection =
    if (attr.usage == TypeUsage.SUPERTYPE)
        TypeProjectionImpl(typeParameter.starProjectionType())
    else
        StarProjectionImpl(typeParameter)
