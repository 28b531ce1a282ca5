/*
 * Declares a class-level descriptor that finds members through a DescriptorName-to-Boolean
 * callback and reports its supertypes and underlying KotlinType2.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptor extends ConfigReader, TypeSystemBase {

    @NotNull Collection<MemberDescriptor> findMembers(@NotNull Callback2<? super DescriptorName, Boolean> callback2);

    @NotNull Collection<ClassDescriptor> getSuperDescriptors();

    @NotNull KotlinType2 getUnderlyingType();
}
