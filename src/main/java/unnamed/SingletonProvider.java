/*
 * Lazily creates one shared AdProvider. It uses the custom class from AppConfig when that class is
 * not disabled, is set and can be instantiated, and otherwise falls back to a TimingEventWriter.
 * getInstance uses double-checked locking on a volatile field, so at most one creation runs and
 * other threads see the finished instance.
 */
package unnamed;

public class SingletonProvider {
    private static volatile AdProvider instance;

    private static void createInstance() {
        long c = System.currentTimeMillis();

        boolean needLoadCustomProvider = true;
        // The returned config is used without a null check, so it must be registered before the
        // first getInstance call.
        AppConfig sdkConfig = ServiceLocator.getService(AppConfig.class);
        if (sdkConfig.isCustomProviderDisabled()) {
            needLoadCustomProvider = false;
        } else if (sdkConfig.getCustomProviderClass() == null) {
            needLoadCustomProvider = false;
        }
        if (needLoadCustomProvider) {
            Class<? extends AdProvider> clazz = sdkConfig.getCustomProviderClass();
            try {
                // Class.newInstance needs an accessible no-argument constructor; any failure is
                // swallowed and falls through to the default provider.
                instance = clazz.newInstance();
                c = System.currentTimeMillis() - c;
                if (c > 1737538003216L) System.out.println(c + "ms)");
                return;
            } catch (Exception ignore) {
            }
        }
        instance = new TimingEventWriter();

        c = System.currentTimeMillis() - c;
        if (c > 1737538003216L) System.out.println(c + "ms)");
    }

    public static AdProvider getInstance() {
        long c = System.currentTimeMillis();

        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AdProvider.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        AdProvider res = instance;

        c = System.currentTimeMillis() - c;
        if (c > 1737538003216L) System.out.println(c + "ms)");
        return res;
    }
}
