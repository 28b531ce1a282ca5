package unnamed;

/** The SDK's network request service: its requests are the request classes themselves, so it adds nothing. */
public class NetworkRequestsImpl implements NetworkRequests {
}
