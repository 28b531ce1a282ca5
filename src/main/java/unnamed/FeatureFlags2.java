/*
 * Declares three yes-or-no status queries. NoOpFeatureFlags, reachable only through its shared
 * INSTANCE, answers false to each of them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FeatureFlags2 {

    final class NoOpFeatureFlags implements FeatureFlags2 {

        @NotNull
        public static final NoOpFeatureFlags INSTANCE = new NoOpFeatureFlags();

        private NoOpFeatureFlags() {
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public boolean isExpired() {
            return false;
        }
    }

    boolean isEnabled();

    boolean isLoaded();

    boolean isExpired();

    final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();

        private SingletonHolder() {
        }
    }

    /**
     * DEFAULT holds the empty SingletonHolder instance rather than a FeatureFlags2, so it cannot
     * be queried for any flag.
     */
    @NotNull
    SingletonHolder DEFAULT = SingletonHolder.INSTANCE;
}
