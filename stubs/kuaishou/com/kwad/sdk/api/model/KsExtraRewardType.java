// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.model.KsExtraRewardType (no ads are served).
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
