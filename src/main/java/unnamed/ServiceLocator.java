package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The SDK's service registry: the class registered under a service's name (else the service class itself), made once on first use. */
public class ServiceLocator {

    private static final Map<String, Class<?>> IMPLEMENTATIONS = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    public static synchronized void register(String interfaceName, Class<?> implementationClass) {
        IMPLEMENTATIONS.put(interfaceName, implementationClass);
        INSTANCES.remove(interfaceName);
    }

    /** The registered implementation of the service, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> service) {
        String name = service.getCanonicalName();
        Object instance = INSTANCES.get(name);
        if (instance == null) {
            Class<?> implementation = IMPLEMENTATIONS.get(name);
            if (implementation == null) {
                if (service.isInterface() || java.lang.reflect.Modifier.isAbstract(service.getModifiers())) {
                    return null;
                }
                implementation = service;
            }
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                AdLogger3.logException(name, e);
                return null;
            }
            INSTANCES.put(name, instance);
        }
        return (T) instance;
    }

    public static <T> T getService(Class<T> service) {
        return get(service);
    }
}
