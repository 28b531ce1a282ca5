package unnamed;

/** The answer of one of the SDK's asynchronous requests: a result or a failure message. */
public interface BidCallback<T> {

    void onSuccess(T result);

    void onFail(String message);
}
