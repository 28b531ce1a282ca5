/*
 * Adapts AdEventListener2 so that every event method does nothing by default, letting subclasses
 * override only the hooks they need. Some events are routed to simpler hooks: exposure goes to
 * onAdShowed, completion to onAdFinished and dismissal to onAdClosed. A show failure drops its
 * error and calls onAdShowError.
 */
package unnamed;

/**
 * 广告加载器的回调：AdEventListener2 的空实现，加上展示结果
 */
public abstract class AdCallback implements AdEventListener2 {
    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdExposed() {
        onAdShowed();
    }

    @Override
    public void onAdCompleted() {
        onAdFinished();
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdDismissed() {
        // As a result, a subclass that overrides onAdClosed receives dismissals as well as closes.
        onAdClosed();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdRewarded() {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed(AdError2 error) {
        onAdShowError();
    }

    public void onAdShowError() {
    }

    public void onAdFinished() {
    }

    public void onAdReleased(Object ad) {
    }
}
