/*
 * Sends each ad callback to the listener given at construction first and then to each entry of the
 * list, in list order. Plain events go to every target. Error, show-failure and reward events go
 * only to targets that also implement AdErrorListener, and the other targets are skipped quietly.
 * The constructor keeps the list reference rather than a copy, so entries added to that list later
 * receive the events dispatched after they were added.
 */
package unnamed;

import java.util.List;

/**
 * 转发广告回调：把每个事件交给加载时传入的监听器，再交给后来加入的监听器
 */
public class AdEventListener extends AdCallback implements AdErrorListener, AdEventCallback {

    private final AdEventListener2 listener;

    private final List<AdEventListener2> listeners;

    public AdEventListener(AdEventListener2 listener, List<AdEventListener2> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    /**
     * A null primary listener or a null list is skipped. A null entry inside the list, however,
     * reaches the method reference and throws NullPointerException.
     */
    private void dispatch(java.util.function.Consumer<AdEventListener2> event) {
        if (listener != null) {
            event.accept(listener);
        }
        if (listeners != null) {
            for (AdEventListener2 l : listeners) {
                event.accept(l);
            }
        }
    }

    /**
     * Wraps the event in an instanceof filter and reuses dispatch, so error events keep the same
     * order and null handling as plain events.
     */
    private void dispatchError(java.util.function.Consumer<AdErrorListener> event) {
        dispatch(l -> {
            if (l instanceof AdErrorListener) {
                event.accept((AdErrorListener) l);
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        dispatch(AdEventListener2::onSkippedVideo);
    }

    @Override
    public void onAdClicked() {
        dispatch(AdEventListener2::onAdClicked);
    }

    @Override
    public void onAdExposed() {
        dispatch(AdEventListener2::onAdExposed);
    }

    @Override
    public void onAdCompleted() {
        dispatch(AdEventListener2::onAdCompleted);
    }

    @Override
    public void onAdStarted() {
        dispatch(AdEventListener2::onAdStarted);
    }

    @Override
    public void onAdClosed() {
        dispatch(AdEventListener2::onAdClosed);
    }

    @Override
    public void onAdDismissed() {
        dispatch(AdEventListener2::onAdDismissed);
    }

    @Override
    public void onAdLoaded() {
        dispatch(AdEventListener2::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        dispatch(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdRewarded() {
        dispatch(AdEventListener2::onAdRewarded);
    }

    /**
     * Same as onError: it reaches only targets that implement AdErrorListener.
     */
    public void onAdError(AdError2 error) {
        onError(error);
    }

    @Override
    public void onError(AdError2 error) {
        dispatchError(l -> l.onError(error));
    }

    @Override
    public void onAdFailed(AdError2 error) {
        dispatchError(l -> l.onAdFailed(error));
    }

    @Override
    public void onAdShowError(AdError2 error) {
        dispatchError(l -> l.onAdShowError(error));
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
        dispatchError(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onRewardFailed(AdError2 error) {
        dispatchError(l -> l.onRewardFailed(error));
    }

    @Override
    public void onRewardVerified(RewardVerifyInfo info) {
        dispatchError(l -> l.onRewardVerified(info));
    }
}
