package unnamed;

/** The end of a payment in another app: done, or its error code and message. */
public interface ActionCallback {
    void onSuccess();

    void onError(int code, String message);
}
