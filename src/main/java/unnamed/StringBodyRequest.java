/*
 * A Volley request that sends its body as UTF-8 and reads every response as UTF-8 text, with cache
 * data taken from the response headers. A successful response goes to the listener when one was
 * given. notifyError lets other code send an error to the error listener passed to the super
 * constructor.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/** A Volley request that sends a text body and hands on the answer's text. */
public class StringBodyRequest extends Request<String> {
    private final String body;
    private final Callbacks.ResponseListener<String> listener;

    public StringBodyRequest(int method, String url, String body, Callbacks.ResponseListener<String> listener, Callbacks.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        // A null body sends no body at all.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void notifyError(VolleyError error) {
        deliverError(error);
    }
}
