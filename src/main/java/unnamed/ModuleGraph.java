/*
 * Exposes a module's direct dependencies, friend modules and complete module set as non-null
 * ModuleDescriptorImpl collections.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleGraph {
   @NotNull
   List<ModuleDescriptorImpl> getDirectDependencies();

   @NotNull
   List<ModuleDescriptorImpl> getFriendModules();

   @NotNull
   Set<ModuleDescriptorImpl> getAllModules();
}
