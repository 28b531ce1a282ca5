/*
 * Registers implementation classes with ServiceLocator, keyed by the canonical names of their
 * interface classes, so a lookup by interface name finds the implementation class.
 */
package unnamed;

public class RouteRegistrar {

    /**
     * Registers four pairs; AppConfig is registered as its own implementation.
     */
    public static void registerAll() {
        long start = System.currentTimeMillis();
        register(AppConfig.class, AppConfig.class);
        register(PrivacyConsentHandler.class, PrivacyConsentHandlerImpl.class);
        register(NetworkRequests.class, NetworkRequestsImpl.class);
        register(UserService.class, UserServiceImpl.class);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006977L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * The key is the interface's canonical name, which Class.getCanonicalName returns as null for
     * local or anonymous classes.
     */
    private static void register(Class<?> interfaceClass, Class<?> implementationClass) {
        long start = System.currentTimeMillis();
        String canonicalName = interfaceClass.getCanonicalName();
        implementationClass.getCanonicalName();
        ServiceLocator.register(canonicalName, implementationClass);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006977L) {
            System.out.println(duration + "ms)");
        }
    }
}
