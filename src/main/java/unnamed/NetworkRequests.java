package unnamed;

/** The SDK's network request service, as the service registry names it. */
public interface NetworkRequests {
}
