/*
 * Supplies an interstitial and a banner ad on top of ValueSource; callers must handle null from
 * either.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdSlotProvider extends ValueSource {
    @Nullable
    AdRequest3 getInterstitialAd();

    @Nullable
    DescriptorName getBannerAd();
}
