/*
 * Loads one native feed ad through the SDK's BaiduNativeManager and hands it to the bidding flow
 * inherited from BiddingAdLoader. loadAd builds request parameters, sets the app SID from AppCore
 * config and registers a listener. On success the listener stores the first NativeResponse,
 * reports its ECPM for bidding slots, builds a BaiduNativeAd presenter and then calls onAdLoaded.
 * Failure callbacks store an error message and call notifyFailure. showAd depends on a prior
 * successful load to have a presenter, and the static helpers give the anonymous listeners access
 * to inherited fields and methods through an explicit instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度feed信息流
 */
public class BaiduFeedAdSource2 extends BiddingAdLoader {

	/**
	 * Created once in the constructor and reused by every loadAd call.
	 */
	private final BaiduNativeManager baiduNativeManager;

	/**
	 * First ad from the latest successful load; it stays null until onNativeLoad sets it.
	 */
	private NativeResponse nativeResponse;

	public BaiduFeedAdSource2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdEventListener2 listener, AdContainer container, String realPid) {
		super(context, request, item, listener, container, realPid);
		// positionId is read after super(...) returns, so it holds whatever the base constructor
		// set from the arguments.
		baiduNativeManager = new BaiduNativeManager(context, positionId);
	}

	@Override
	public boolean isEnabled() {
		// Delegates to the base class; like every method here, it wraps its work in a timing check
		// that prints elapsed milliseconds only past the fixed threshold and never changes the
		// result.
		long startTime = System.currentTimeMillis();
		boolean enabled = super.isEnabled();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return enabled;
	}

	@Override
	public void loadAd() {
		long startTime = System.currentTimeMillis();
		// The request builder comes from the base class, and the SID is read from config on each
		// call, so a changed value applies to the next load.
		RequestParameters requestParameters = createRequestBuilder().build();
		baiduNativeManager.setAppSid(AppCore.getConfig().getAppSid());
		// The load is asynchronous: loadAd returns once the request is issued, and results arrive
		// later through the callbacks below.
		baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
			@Override
			public void onNativeLoad(List<NativeResponse> infoList) {
				long startTime = System.currentTimeMillis();
				AdLogger3.logInfo(getErrorMessage(BaiduFeedAdSource2.this), StringDecoder.decode(""));
				// A null or empty list counts as a failure: the error message is set,
				// notifyFailure runs and no presenter is created.
				if (infoList == null || infoList.size() == 0) {
					//广告为空
					setErrorMessageFromLoad(BaiduFeedAdSource2.this, StringDecoder.decode(""));
					notifyFailureFromLoad(BaiduFeedAdSource2.this);
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1737538010590L) {
						System.out.println(elapsed + "");
					}
					return;
				}
				// Only the first response is kept; any further entries in the list are ignored.
				setNativeResponse(BaiduFeedAdSource2.this, infoList.get(0));
				//竞价类型提交ecpm
				if (isBiddingType()) {
					// For bidding slots the SDK's ECPM level is turned into a number by parsePrice
					// and sent through sendEcpm before the presenter exists.
					double level = BaiduFeedAdSource2.this.parsePrice(getNativeResponse(BaiduFeedAdSource2.this).getECPMLevel());
					reportEcpm(BaiduFeedAdSource2.this, level);
				}
				// The presenter wraps the stored response with the source's own context and
				// listener; showAd later gives it the activity instead.
				setPresenter(BaiduFeedAdSource2.this, new BaiduNativeAd(getActivityContext(BaiduFeedAdSource2.this), getNativeResponse(BaiduFeedAdSource2.this), getAdPresenterContext(BaiduFeedAdSource2.this)));
				// onAdLoaded is sent only when a listener was supplied, so with a null listener a
				// successful load reports nothing.
				if (getAdContext(BaiduFeedAdSource2.this) != null)  {
					getAdListener(BaiduFeedAdSource2.this).onAdLoaded();
				}
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}

			@Override
			public void onLpClosed() {
				long startTime = System.currentTimeMillis();
				// onLpClosed does nothing beyond the timing check.
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				long startTime = System.currentTimeMillis();
				// Logs with the errorMessage field as the first argument; a finished video
				// download changes no state.
				AdLogger3.logInfo(getSlotIdForVideoSuccess(BaiduFeedAdSource2.this), StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}

			@Override
			public void onNativeFail(int code, String message) {
				long startTime = System.currentTimeMillis();
				// The error text joins the numeric code, a decoded string and the SDK message in
				// that order; it is logged, stored as the error message and then failure is
				// notified.
				String errorMessage = code + StringDecoder.decode("") + message;
				AdLogger3.logError(getSlotIdForClick(BaiduFeedAdSource2.this), StringDecoder.decode("") + errorMessage);
				setErrorMessageFromNativeFail(BaiduFeedAdSource2.this, errorMessage);
				notifyFailureFromNativeFail(BaiduFeedAdSource2.this);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}

			@Override
			public void onNoAd(int code, String message) {
				long startTime = System.currentTimeMillis();
				// Handled the same way as onNativeFail, through its own helper calls, and it also
				// ends in notifyFailure.
				String errorMessage = code + StringDecoder.decode("") + message;
				AdLogger3.logError(getSlotIdForVideo(BaiduFeedAdSource2.this), StringDecoder.decode("") + errorMessage);
				setErrorMessageFromNoAd(BaiduFeedAdSource2.this, errorMessage);
				notifyFailureFromNoAd(BaiduFeedAdSource2.this);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				long startTime = System.currentTimeMillis();
				// A failed video download is only logged and changes no state.
				AdLogger3.logError(getSlotId(BaiduFeedAdSource2.this), StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1737538010590L) {
					System.out.println(elapsed + "");
				}
			}
		});
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	@Override
	public AdSourceType getAdSourceType() {
		long startTime = System.currentTimeMillis();
		// The type is fixed and does not depend on the loaded response.
		AdSourceType type = AdSourceType.INTERACTION;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return type;
	}

	@Override
	public void showAd(Activity activity) {
		long startTime = System.currentTimeMillis();
		// With no successful load the presenter is null and only markShown runs.
		if (presenter != null) {
			if (presenter instanceof BaiduNativeAd) {
				((BaiduNativeAd) presenter).setContext(activity);
			}
			// Each showAd call replaces the presenter's listener with a new wrapper around the
			// source's listener; its onAdDismissed only forwards to the base behavior.
			presenter.setEventListener(new AdEventListener(listener, null) {
				@Override
				public void onAdDismissed() {
					long startTime = System.currentTimeMillis();
					super.onAdDismissed();
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1737538010590L) {
						System.out.println(elapsed + "");
					}
				}
			});
		}
		// markShown runs whether or not a presenter exists.
		markShown();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	@Override
	public Object getAdObject() {
		long startTime = System.currentTimeMillis();
		// Returns the raw response as is, which is null before a successful load.
		NativeResponse response = nativeResponse;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return response;
	}

	@Override
	public Object fetchAdObject() throws Throwable {
		long startTime = System.currentTimeMillis();
		// Reads a named field of the response through ReflectUtils; any reflection failure
		// propagates to the caller, as the throws clause allows.
		Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return adObject;
	}

	/**
	 * Static helpers let the anonymous listeners reach this instance's inherited members; this
	 * getter and the ones named getSlotIdForClick, getSlotIdForVideo, getSlotId and
	 * getErrorMessage all return the same errorMessage field.
	 */
	public static String getSlotIdForVideoSuccess(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		String ret = instance.errorMessage;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static String getSlotIdForClick(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		String ret = instance.errorMessage;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	/**
	 * This setter and the ones for no-ad and load failures all call setErrorMessage in the same
	 * way.
	 */
	public static void setErrorMessageFromNativeFail(BaiduFeedAdSource2 instance, String value) {
		long startTime = System.currentTimeMillis();
		instance.setErrorMessage(value);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 * Returns the source's own context field, which is the context the presenter is first built
	 * with.
	 */
	public static Context getActivityContext(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		Context ret = instance.context;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static String getSlotIdForVideo(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		String ret = instance.errorMessage;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static void setErrorMessageFromNoAd(BaiduFeedAdSource2 instance, String value) {
		long startTime = System.currentTimeMillis();
		instance.setErrorMessage(value);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	/**
	 * The parsed double is boxed at the call site before being passed to sendEcpm.
	 */
	public static void reportEcpm(BaiduFeedAdSource2 instance, Double value) {
		long startTime = System.currentTimeMillis();
		instance.sendEcpm(value);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	public static String getErrorMessage(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		String ret = instance.errorMessage;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	/**
	 * This getter, getAdContext and getAdListener all return the same listener field.
	 */
	public static AdEventListener2 getAdPresenterContext(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		AdEventListener2 ret = instance.listener;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	/**
	 * The three notifyFailure helpers differ only in name and each calls notifyFailure once.
	 */
	public static void notifyFailureFromNoAd(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		instance.notifyFailure();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	public static AdEventListener2 getAdContext(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		AdEventListener2 ret = instance.listener;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static void setErrorMessageFromLoad(BaiduFeedAdSource2 instance, String value) {
		long startTime = System.currentTimeMillis();
		instance.setErrorMessage(value);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	public static void notifyFailureFromLoad(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		instance.notifyFailure();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	public static AdEventListener2 getAdListener(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		AdEventListener2 ret = instance.listener;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static void notifyFailureFromNativeFail(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		instance.notifyFailure();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
	}

	public static String getSlotId(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		String ret = instance.errorMessage;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	public static NativeResponse getNativeResponse(BaiduFeedAdSource2 instance) {
		long startTime = System.currentTimeMillis();
		NativeResponse ret = instance.nativeResponse;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return ret;
	}

	/**
	 * Returns the value it stores; the caller in onNativeLoad ignores it.
	 */
	public static AdDisplay setPresenter(BaiduFeedAdSource2 instance, AdDisplay value) {
		long startTime = System.currentTimeMillis();
		instance.presenter = value;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return value;
	}

	/**
	 * Stores the response that getNativeResponse and getAdObject later read, and returns it
	 * unchanged.
	 */
	public static NativeResponse setNativeResponse(BaiduFeedAdSource2 instance, NativeResponse value) {
		long startTime = System.currentTimeMillis();
		instance.nativeResponse = value;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1737538010590L) {
			System.out.println(elapsed + "");
		}
		return value;
	}
}
