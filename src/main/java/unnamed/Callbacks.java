package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The SDK requests' answer listeners. */
public final class Callbacks {
    private Callbacks() {
    }

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    /** Volley hands its errors on to {@link #onError}. */
    public interface ErrorListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
