/*
 * Declares a callable-descriptor contract that narrows CallableMemberDescriptor's results to this
 * type and adds boolean queries such as isInfix, isOperator, isInline, isSuspend, isTailrec and
 * isExpectDeclaration. New variants are made through newCopyBuilder: each setter on the nested
 * DescriptorBuilder returns the builder for chaining, and build finishes the descriptor.
 * copyDescriptor always yields a non-null copy, while substituteTypes, getBaseDescriptor and build
 * may return null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExtendedCallableDescriptor extends CallableMemberDescriptor {
    /**
     * Narrows the element type so callers get ExtendedCallableDescriptor values without casting.
     */
    @Override
    @NotNull
    Collection<? extends ExtendedCallableDescriptor> getOverriddenDescriptors();

    @NotNull
    ExtendedCallableDescriptor copyDescriptor();

    boolean isInfix();

    boolean isOperator();

    boolean isExternalDeclaration();

    boolean isInline();

    @Override
    @NotNull
    TreeElement getSource();

    /**
     * Null is a declared result, so callers must handle a substitution that yields nothing.
     */
    @Nullable
    ExtendedCallableDescriptor substituteTypes(@NotNull TypeSubstitutor typeSubstitutor);

    @Nullable
    ExtendedCallableDescriptor getBaseDescriptor();

    boolean isSuspend();

    boolean isTailrec();

    boolean isExpectDeclaration();

    @NotNull
    DescriptorBuilder<? extends ExtendedCallableDescriptor> newCopyBuilder();

    interface DescriptorBuilder<D extends ExtendedCallableDescriptor> {
        /**
         * Declared nullable, so a finished chain can still produce no descriptor.
         */
        @Nullable
        D build();

        @NotNull
        DescriptorBuilder<D> setDropOriginal();

        @NotNull
        DescriptorBuilder<D> setDispatchReceiverParameter(@Nullable ReceiverParameter dispatchReceiverParameter);

        @NotNull
        DescriptorBuilder<D> setDeprecated(boolean isDeprecated);

        /**
         * Sits beside setSource, which takes an explicit TreeElement instead.
         */
        @NotNull
        DescriptorBuilder<D> setPreserveSource();

        @NotNull
        DescriptorBuilder<D> setExtensionReceiverParameter(@Nullable ReceiverParameter extensionReceiverParameter);

        @NotNull
        DescriptorBuilder<D> setName(@NotNull Identifier name);

        @NotNull
        DescriptorBuilder<D> setCopyOverrides();

        @NotNull
        DescriptorBuilder<D> setValueParameters(@NotNull List<ValueParameterDescriptor> valueParameters);

        @NotNull
        DescriptorBuilder<D> setOriginal(@Nullable CallableMemberDescriptor original);

        @NotNull
        DescriptorBuilder<D> setSubstituted();

        @NotNull
        DescriptorBuilder<D> setReturnType(@NotNull KotlinType returnType);

        @NotNull
        DescriptorBuilder<D> setModality(@NotNull Modality modality);

        @NotNull
        DescriptorBuilder<D> setTypeParameters(@NotNull List<TypeParameterDescriptor> typeParameters);

        @NotNull
        DescriptorBuilder<D> setSource(@NotNull TreeElement source);

        @NotNull
        DescriptorBuilder<D> setCopy();

        @NotNull
        DescriptorBuilder<D> setKind(@NotNull CallableMemberDescriptor.Kind kind);

        /**
         * The key's type parameter ties the value's type to the key at compile time.
         */
        @NotNull
        <V> DescriptorBuilder<D> putUserData(@NotNull UserDataHolder.UserDataKey<V> userDataKey, V value);

        @NotNull
        DescriptorBuilder<D> setVisibility(@NotNull VisibilityLevel visibility);

        @NotNull
        DescriptorBuilder<D> setOwner(@NotNull DescriptorName owner);

        @NotNull
        DescriptorBuilder<D> setAnnotations(@NotNull AnnotationSet annotations);
    }
}
