package unnamed;

/** Callbacks of the SDK's requesters: a consumer of the answer and an error callback. */
public final class AdLoaderCallbacks {
    private AdLoaderCallbacks() {
    }

    public interface BeanConsumer<T> extends ApiListeners.ResponseListener<T> {
        void accept(T bean);

        @Override
        default void onResponse(T response) {
            accept(response);
        }
    }

    public interface ErrorCallback extends ApiListeners.ErrorListener {
    }
}
