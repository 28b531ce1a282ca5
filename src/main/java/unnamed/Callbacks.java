package unnamed;

import com.android.volley.VolleyError;

/** The SDK requests' answer listeners. */
public final class Callbacks {
    private Callbacks() {
    }

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
