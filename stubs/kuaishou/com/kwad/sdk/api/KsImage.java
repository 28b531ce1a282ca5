// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsImage (no ads are served).
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
