/*
 * Combines boolean, number and long sources with a non-null config descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SplashConfigSource extends BooleanSource, NumberSource, LongSource {

    @NotNull
    MemberDescriptor getConfig();

}
