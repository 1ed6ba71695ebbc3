/*
 * Contract for reading annotations and constant values from Kotlin metadata protobuf messages,
 * generic in the annotation type A and the constant type C. Most methods take a
 * DeclarationContainer for the owning declaration, while the two type-level loaders take a
 * ProtoNameResolver instead. Every list result is declared non-null, so implementations must
 * report absence as an empty list rather than null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProtoAnnotationLoader<A, C> {

    @NotNull
    List<A> loadTypeAnnotations(@NotNull ProtoBuf.Type proto, @NotNull ProtoNameResolver nameResolver);

    @NotNull
    List<A> loadTypeParameterAnnotations(@NotNull ProtoBuf.TypeParameter proto, @NotNull ProtoNameResolver nameResolver);

    @NotNull
    List<A> loadCallableAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoMessage callableProto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadEnumEntryAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoBuf.EnumEntry proto);

    @NotNull
    List<A> loadPropertyAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoBuf.Property proto);

    /**
     * parameterIndex gives the parameter's position within the callable, passed alongside its
     * proto.
     */
    @NotNull
    List<A> loadValueParameterAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoMessage callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf.ValueParameter proto);

    @NotNull
    List<A> loadPropertyDelegateAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoBuf.Property proto);

    /**
     * This is the only result declared nullable, and expectedType supplies the type the constant
     * is read against.
     */
    @Nullable
    C loadPropertyConstant(@NotNull DeclarationContainer container, @NotNull ProtoBuf.Property proto, @NotNull ResolvedType expectedType);

    @NotNull
    List<A> loadExtensionReceiverAnnotations(@NotNull DeclarationContainer container, @NotNull ProtoMessage callableProto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadClassAnnotations(@NotNull DeclarationContainer.ClassContainer container);
}
