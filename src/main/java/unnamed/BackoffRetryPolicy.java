package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** The SDK requests' retry policy: timeout, retries and backoff multiplier. */
public class BackoffRetryPolicy extends DefaultRetryPolicy {

    public BackoffRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
