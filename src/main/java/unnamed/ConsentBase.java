package unnamed;

/** The base of the SDK's compliance services (ServiceLocator services). */
public interface ConsentBase {
}
