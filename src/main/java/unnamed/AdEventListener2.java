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

}
