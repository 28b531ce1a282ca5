/*
 * Callback contract for the ad lifecycle: ten abstract methods every implementer must supply, and
 * eight default hooks that do nothing unless overridden, apart from the no-argument failure
 * callback.
 */
package unnamed;

public interface AdEventListener2 {

    void onSkippedVideo();

    void onAdClicked();

    void onAdExposed();

    void onAdCompleted();

    void onAdStarted();

    void onAdClosed();

    void onAdDismissed();

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdRewarded();

    // The callbacks a listener may leave out.
    default void onAdFailed() {
        // Forwards to onAdFailed(String) with an empty string, so implementers handle both failure
        // forms in one method.
        onAdFailed("");
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onPageDismissed() {
    }

    default void beforeAdClosed() {
    }

    default void onCountdownFinished() {
    }
}
