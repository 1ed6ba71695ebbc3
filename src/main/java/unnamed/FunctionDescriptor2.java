/*
 * Describes a function declaration as a CallableMemberDescriptor with extra flags such as infix,
 * inline, operator, suspend, hidden and expect. Copying is done either with copy or through
 * newCopyBuilder, which returns a chainable Builder whose setters each return the builder and
 * whose build may yield null. substitute applies a TypeSubstitutor and may also return null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor2 extends CallableMemberDescriptor {
   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();

   /**
    * Is declared nullable here, so callers must handle a missing original.
    */
   @Nullable
   FunctionDescriptor2 getOriginal();

   boolean isExternalDeclaration();

   /**
    * Is the entry point for making changed copies: chain the Builder setters, then call build.
    */
   @NotNull
   FunctionDescriptor2.Builder<? extends FunctionDescriptor2> newCopyBuilder();

   @Nullable
   FunctionDescriptor2 substitute(@NotNull TypeSubstitutor substitutor);

   /**
    * Narrows the inherited return type so that overridden descriptors are typed as
    * FunctionDescriptor2.
    */
   @Override
   @NotNull
   Collection<? extends FunctionDescriptor2> getOverriddenDescriptors();

   @NotNull
   FunctionDescriptor2 copy();

   boolean isHidden();

   boolean isExpect();

   @Override
   @NotNull
   DeclarationDescriptor getContainingDeclaration();

   /**
    * D fixes the type that build returns, and every setter returns Builder<D> so that calls chain
    * without casts.
    */
   public interface Builder<D extends FunctionDescriptor2> {
      /**
       * The result is nullable, so a chained copy can still come back empty.
       */
      @Nullable
      D build();

      @NotNull
      FunctionDescriptor2.Builder<D> setReturnType(@NotNull KotlinType type);

      @NotNull
      FunctionDescriptor2.Builder<D> setPreserveSource();

      @NotNull
      FunctionDescriptor2.Builder<D> setExtensionReceiverParameter(@Nullable ReceiverParameterDescriptor parameter);

      @NotNull
      FunctionDescriptor2.Builder<D> setSubstitution(@NotNull TypeSubstitution substitution);

      @NotNull
      FunctionDescriptor2.Builder<D> setName(@NotNull ItemName id);

      @NotNull
      <V> FunctionDescriptor2.Builder<D> putUserData(@NotNull UserDataHolder.UserDataKey<V> key, V value);

      @NotNull
      FunctionDescriptor2.Builder<D> setModality(@NotNull Modality modality);

      @NotNull
      FunctionDescriptor2.Builder<D> setTypeParameters(@NotNull List<TypeParameterDescriptor> parameters);

      @NotNull
      FunctionDescriptor2.Builder<D> setHidden();

      @NotNull
      FunctionDescriptor2.Builder<D> setSource(@NotNull Expression source);

      @NotNull
      FunctionDescriptor2.Builder<D> setValueParameters(@NotNull List<ValueParameterDescriptor> parameters);

      @NotNull
      FunctionDescriptor2.Builder<D> setOwner(@NotNull DeclarationDescriptor owner);

      @NotNull
      FunctionDescriptor2.Builder<D> setKind(@NotNull Kind kind);

      /**
       * Takes a boolean, unlike the other setters, which are argument-free flags or take a value.
       */
      @NotNull
      FunctionDescriptor2.Builder<D> setCopyOverrides(boolean isCopyOfSuperclassMethod);

      @NotNull
      FunctionDescriptor2.Builder<D> setCopyAsNew();

      /**
       * Accepts null, as do the two receiver-parameter setters. All other object arguments are
       * NotNull.
       */
      @NotNull
      FunctionDescriptor2.Builder<D> setOriginal(@Nullable CallableMemberDescriptor original);

      @NotNull
      FunctionDescriptor2.Builder<D> setUnsubstituted();

      @NotNull
      FunctionDescriptor2.Builder<D> setDropOriginal();

      @NotNull
      FunctionDescriptor2.Builder<D> setDispatchReceiverParameter(@Nullable ReceiverParameterDescriptor receiverParameterDescriptor);

      @NotNull
      FunctionDescriptor2.Builder<D> setVisibility(@NotNull DescriptorVisibility visibility);
   }
}
