package unnamed;

import com.android.volley.VolleyError;

/** The answers of the SDK's JSON requests. */
public final class ApiResponse {
    private ApiResponse() {
    }

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
