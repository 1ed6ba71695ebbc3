/*
 * Read-only view of a class declaration: its constructors, fields, methods, supertypes, nested
 * classes, type parameters, annotations, modifiers, outer class and origin kind.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LightClassDescriptor extends ClassifierDescriptor, AnnotatedDescriptor, TypedDescriptor
{
    @NotNull
    Collection<AdSourceProvider> getConstructors();
    @NotNull
    Collection<FieldInfo> getFields();
    @NotNull
    Collection<SupertypeInfo> getSupertypes();

    boolean isSealed();
    boolean isAbstract();
    boolean isEnum();
    @Nullable
    LightClassDescriptor getOuterClass();
    @NotNull
    Collection<ItemName> getTypeParameters();
    @Nullable
    FqName getVisibility();
    boolean isStatic();
    @Nullable
    LightClassOriginKind getOriginKind();
    @NotNull
    Collection<SupertypeInfo> getNestedClasses();
    @NotNull
    Collection<MethodInfo> getMethods();
    @NotNull
    Collection<AnnotationInfo> getAnnotations();
    boolean isAnnotationType();
    boolean isInterface();
}
