/*
 * Adapts a KsAdSDK interstitial ad to the bidding ad base class. loadAd asks the SDK's load
 * manager for an ad. The asynchronous callbacks either report no-fill and a load error, or keep
 * the first ad returned and attach a listener. That listener forwards click, exposure, dismiss and
 * skip events to eventListener. showAd plays the kept ad in an Activity. fetchResult reads the
 * ad's internal template through reflection to expose its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告适配器
 *
 */
public class KsInterstitialAdapter extends KsBiddingAd {


	/**
	 * Set only in the successful load callback and null until then, which is why showAd checks it
	 * before use.
	 */
	private KsInterstitialAd ksAd;
	/**
	 * Kept as a field so showAd can reattach the same instance that was built at load time.
	 */
	private KsInterstitialAd.AdInteractionListener interactionListener;
	public String tag = StringDecoder.decode("");

	/**
	 * Only forwards everything to KsBiddingAd; no request is made until loadAd runs.
	 */
	public KsInterstitialAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 eventListener, AdContainer adContainer, String optBidding) {
		super(context, adRequest, positionConfigItem, eventListener, adContainer, optBidding);
	}

	/**
	 * The request comes from the inherited buildScene(), and results arrive later through the
	 * anonymous InterstitialAdListener, not as a return value.
	 */
	public void loadAd() {
		long yao1 = System.currentTimeMillis();
		KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
			// A load error is reported in two steps, first as no-fill and then as a load error
			// whose text joins the SDK code and message.
			@Override public void onError(int code, String msg) {
				long yao1 = System.currentTimeMillis();
				AdLogger3.logError(logTag, tag + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
				onNoFill();
				onLoadError(code + StringDecoder.decode("") + msg);
				long yao = System.currentTimeMillis() - yao1;
					if (yao > 1737538009463L) {
						System.out.println(yao+"");
					}
			}

			@Override public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
				long yao1 = System.currentTimeMillis();
				AdLogger3.logInfo(logTag, tag + StringDecoder.decode("") + adList);
				// A null or empty list is handled like an SDK error, and nothing is stored or
				// wired up.
				if (adList == null || adList.size() == 0) {
					onNoFill();
					onLoadError(StringDecoder.decode(""));
					long yao = System.currentTimeMillis() - yao1;
					if (yao > 1737538009463L) {
						System.out.println(yao+"");
					}
					return;
				}
				// Only the first ad is used; any further ads in the list are ignored.
				ksAd = adList.get(0);
				// The extras are applied before onAdLoaded is signalled below.
				applyExtras(ksAd.getMediaExtraInfo());
				// Only four SDK events reach eventListener: click maps to onAdClicked, show to
				// onAdExposed, page dismiss to onAdClosed, and skip to onSkippedVideo. The
				// remaining callbacks only log.
				interactionListener = new KsInterstitialAd.AdInteractionListener() {
					@Override public void onAdClicked() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						if (eventListener != null) {
							eventListener.onAdClicked();
						}
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					// The SDK's close callback only logs; listeners learn of a close from
					// onPageDismiss instead.
					@Override public void onAdClosed() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onAdShow() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						if (eventListener != null) {
							eventListener.onAdExposed();
						}
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onPageDismiss() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						if (eventListener != null) {
							eventListener.onAdClosed();
					}
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onSkippedAd() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						if (eventListener != null) {
							eventListener.onSkippedVideo();
						}
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onVideoPlayEnd() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onVideoPlayError(int code, int extra) {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}

					@Override public void onVideoPlayStart() {
						long yao1 = System.currentTimeMillis();
						AdLogger3.logInfo(logTag, tag + StringDecoder.decode(""));
						long yao = System.currentTimeMillis() - yao1;
						if (yao > 1737538009463L) {
							System.out.println(yao+"");
						}
					}
				};
				// The listener is attached here and again in showAd, so events are delivered even
				// if the SDK replaced it in between.
				ksAd.setAdInteractionListener(interactionListener);
				if (eventListener != null) {
					eventListener.onAdLoaded();
				}
				long yao = System.currentTimeMillis() - yao1;
				if (yao > 1737538009463L) {
					System.out.println(yao+"");
				}
			}

			// The returned ad count is only logged and does not affect state.
			@Override public void onRequestResult(int adNumber) {
				long yao1 = System.currentTimeMillis();
				AdLogger3.logInfo(logTag, tag + StringDecoder.decode("") + adNumber);
				long yao = System.currentTimeMillis() - yao1;
				if (yao > 1737538009463L) {
					System.out.println(yao+"");
				}
			}
		});
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
	}

	/**
	 * Reports true whether or not an ad has actually been loaded into ksAd.
	 */
	@Override public boolean isAvailable() {
		long yao1 = System.currentTimeMillis();
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
		return true;
	}

	/**
	 * Classifies this adapter as an interaction-type ad source.
	 */
	@Override public AdSourceType getAdSourceType() {
		long yao1 = System.currentTimeMillis();
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
		return AdSourceType.INTERACTION;
	}

	@Override public void cancelLoad() {
		long yao1 = System.currentTimeMillis();
		runWhenSdkReady(this::loadAd);
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
	}

	/**
	 * Does nothing, without logging or notifying anyone, when no ad is loaded or no Activity is
	 * given.
	 */
	@Override public void showAd(Activity activity) {
		long yao1 = System.currentTimeMillis();
		if (ksAd == null || activity == null) {
			long yao = System.currentTimeMillis() - yao1;
			if (yao > 1737538009463L) {
				System.out.println(yao+"");
			}
			return;
		}
		AdLogger3.logDebug(logTag, StringDecoder.decode("") + position);
		// Starts from the builder's default playback settings and changes sound only when
		// soundMode asks for it.
		KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
		ksAd.setAdInteractionListener(interactionListener);
		// 0 为默认，1 为静音
		if (soundMode != 0) {
			// soundMode 0 leaves the SDK default. A value of 1 gives setVideoSoundEnable(false).
			// Any other nonzero value, such as 2, enables sound.
			config.setVideoSoundEnable(!(soundMode == 1));
		}
		ksAd.showInterstitialAd(activity, config);
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
	}

	/**
	 * Returns the first AdInfo of the ad's template, or null when the template is null or its list
	 * is empty. Reflection failures propagate through the declared Throwable.
	 */
	@Override public Object fetchResult() throws Throwable {
		long yao1 = System.currentTimeMillis();
		// getDeclaredField searches only the runtime class of ksAd itself, not its superclasses,
		// so the field must be declared there.
		Field field = ksAd.getClass().getDeclaredField(StringDecoder.decode(""));
		field.setAccessible(true);
		AdTemplate temp = (AdTemplate) field.get(ksAd);
		AdInfo info = null;
		if (temp != null && temp.adInfoList.size() > 0) { info = temp.adInfoList.get(0); }
		long yao = System.currentTimeMillis() - yao1;
		if (yao > 1737538009463L) {
			System.out.println(yao+"");
		}
		return info;
	}
}
