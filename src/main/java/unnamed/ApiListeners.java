package unnamed;

/** The listeners a JsonApiCall is built with (the request layer's ApiResponse listeners). */
public final class ApiListeners {
    private ApiListeners() {
    }

    public interface ResponseListener<T> extends ApiResponse.ResponseListener<T> {
    }

    public interface ErrorListener extends ApiResponse.ErrorListener {
    }
}
