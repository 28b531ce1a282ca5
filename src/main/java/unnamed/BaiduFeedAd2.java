/*
 * Loads a single Baidu feed ad through BaiduNativeManager and exposes it to the shared bidding
 * loader flow. loadAd sends a request sized to the container width; the anonymous FeedAdListener
 * keeps the first returned NativeResponse, records ECPM for bidding positions, wraps the response
 * in a NativeVideoAd or BaiduNativeAd held in adDisplay, then calls the listener's onAdLoaded.
 * Failure callbacks store a message and clear state through clearAdState. showAd, getAdObject and
 * fetchAdObject use what a successful load left behind, so they only have content after
 * onNativeLoad has run. The static accessors let the anonymous listeners read and write instance
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {

  /**
   * Built once in the constructor from the inherited unitId; every loadAd call reuses it.
   */
  private final BaiduNativeManager nativeManager;
  /**
   * Null until onNativeLoad receives a non-empty list; only setNativeResponse assigns it.
   */
  private NativeResponse nativeResponse;

  public BaiduFeedAd2(
      Context context,
      AdRequest adRequest,
      PositionConfigBean.PositionConfigItem config,
      AdEventListener2 listener,
      AdContainer container,
      String appId2) {
    super(context, adRequest, config, listener, container, appId2);
    // The super call runs first, so unitId already holds whatever the base constructor left in it
    // when the manager is created.
    nativeManager = new BaiduNativeManager(context, unitId);
  }

  /**
   * Reports FEED whatever the load outcome.
   */
  @Override
  public AdSourceType getAdSourceType() {
    long timestamp  = System.currentTimeMillis();
    AdSourceType type = AdSourceType.FEED;
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
    return type;
  }

  /**
   * Builds parameters, optionally sets a width, sets the app SID, then starts the asynchronous
   * feed load; results arrive only through the listener below.
   */
  @Override
  public void loadAd() {
    long timestamp  = System.currentTimeMillis();
    RequestParameters.Builder requestParameters = createRequestBuilder();

    ViewGroup pageContainer = null;
    // The width is sent only when a container and its view exist and the view has been laid out; a
    // view not yet measured reports 0, so the request goes without a width.
    if (container != null && (pageContainer = container.getContainer()) != null) {
      int width = 0;
      if ((width = pageContainer.getWidth()) > 0) {
        requestParameters.setWidth(width);
      }
    }
    // The app SID from AppCore's config is applied to the manager before each request.
    nativeManager.setAppSid(AppCore.getConfig().getAppSid());
    nativeManager.loadFeedAd(requestParameters.build(), new BaiduNativeManager.FeedAdListener() {

      @Override
      public void onLpClosed() {
        long timestamp  = System.currentTimeMillis();
        AdLogger3.info(getSourceId(BaiduFeedAd2.this), StringDecoder.decode(""));
        long now = System.currentTimeMillis();
      if ((now - timestamp) > 1737538010594L)
        System.out.println((now - timestamp) + "");
      }

      @Override
      public void onNativeLoad(List<NativeResponse> list) {
        long timestamp  = System.currentTimeMillis();
        AdLogger3.info(getAdId(BaiduFeedAd2.this), StringDecoder.decode(""));
        // A null or empty list counts as a failed load: the message is recorded, finishLoad clears
        // state through clearAdState, and onAdLoaded is never called.
        if (list == null || list.size() == 0) {
          // 没有广告，加载失败
          reportLoadFailure(BaiduFeedAd2.this, StringDecoder.decode(""));
          finishLoad(BaiduFeedAd2.this);
          long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
        return;
        }
        // Only the first response is kept; any further responses in the list are ignored.
        setNativeResponse(BaiduFeedAd2.this, list.get(0));
        // 设置ECPM
        if (isBiddingType()) {
          setEcpm(BaiduFeedAd2.this, Double.valueOf(parsePrice(getNativeResponse(
              BaiduFeedAd2.this).getECPMLevel())));
        }
        // Style type 37 selects the video wrapper; every other style is rendered by BaiduNativeAd.
        if (getNativeResponse(BaiduFeedAd2.this).getStyleType() == 37) {
          // 视频广告
          AdLogger3.info(getAdCode(BaiduFeedAd2.this), StringDecoder.decode(""));
          setAdDisplay(BaiduFeedAd2.this,
              new NativeVideoAd(
                  getContext(BaiduFeedAd2.this),
                  getNativeResponse(BaiduFeedAd2.this),
                  getListener(BaiduFeedAd2.this)));
          ((XAdNativeResponse) getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
        } else {
          // 自渲染广告
          AdLogger3.info(getAdUnitId(BaiduFeedAd2.this), StringDecoder.decode(""));
          // assignAdDisplay writes adDisplay just as setAdDisplay does, and getListenerHolder
          // returns the same listener as getListener, so both branches leave the same kind of
          // state.
          assignAdDisplay(BaiduFeedAd2.this,
              new BaiduNativeAd(getContext(BaiduFeedAd2.this), getNativeResponse(BaiduFeedAd2.this),
                  getListenerHolder(BaiduFeedAd2.this)));
        }
        // The listener may be null; the check reads the same field that getAdListener returns.
        if (getListenerRef(BaiduFeedAd2.this) != null) {
          getAdListener(BaiduFeedAd2.this).onAdLoaded();
        }
        long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
      }

      @Override
      public void onVideoDownloadFailed() {
        long timestamp  = System.currentTimeMillis();
        AdLogger3.info(getSlotKey(BaiduFeedAd2.this), StringDecoder.decode(""));
        long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
      }

      @Override
      public void onVideoDownloadSuccess() {
        long timestamp  = System.currentTimeMillis();
        AdLogger3.info(getPlacementId(BaiduFeedAd2.this), StringDecoder.decode(""));
        long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
      }

      @Override
      public void onNativeFail(int errCode, String message) {
        long timestamp  = System.currentTimeMillis();
        // The error code is prefixed to the SDK message, joined by decoded text, so the stored
        // message carries both.
        message = errCode + StringDecoder.decode("") + message;
        AdLogger3
          .error(getAdKey(BaiduFeedAd2.this), StringDecoder.decode("")
            + message);
        // As with an empty list, the outcome is only recorded: the message is stored and
        // clearAdState runs, with no listener call here.
        setFailureMessage(BaiduFeedAd2.this, message);
        releaseResources(BaiduFeedAd2.this);
        long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
      }

      @Override
      public void onNoAd(int errCode, String message) {
        long timestamp  = System.currentTimeMillis();
        // Same handling as onNativeFail, reaching clearAdState through releaseAd instead.
        message = errCode + StringDecoder.decode("") + message;
        AdLogger3.error(getRequestId(BaiduFeedAd2.this), StringDecoder.decode("") + message);
        setErrorMessage(BaiduFeedAd2.this, message);
        releaseAd(BaiduFeedAd2.this);
        long now = System.currentTimeMillis();
        if ((now - timestamp) > 1737538010594L)
          System.out.println((now - timestamp) + "");
      }
    });
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
  }

  /**
   * Adds nothing to the base class check.
   */
  @Override
  public boolean isEnabled() {
    long timestamp  = System.currentTimeMillis();
    boolean r = super.isEnabled();
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
    return r;
  }

  /**
   * Has an effect only after a successful load; with adDisplay null it goes straight to
   * finishShow.
   */
  @Override
  public void showAd(Activity activity) {
    long timestamp  = System.currentTimeMillis();
    if (adDisplay != null) {
      // Only the video wrapper gets an explicit play into the activity; the self-rendered wrapper
      // gets no play call here.
      if (adDisplay instanceof NativeVideoAd) {
        ((NativeVideoAd) adDisplay).play(activity);
      }
      // The event listener is attached after play, wrapping the loader's own listener; onAdExposed
      // only forwards to the base behaviour.
      adDisplay.setEventListener(new AdEventListener(listener, null) {

        @Override
        public void onAdExposed() {
          long timestamp2  = System.currentTimeMillis();
          super.onAdExposed();
          long now2 = System.currentTimeMillis();
          if ((now2 - timestamp2) > 1737538010594L)
            System.out.println((now2 - timestamp2) + "");
        }
      });
    }
    // finishShow runs on every call, whether or not an ad was loaded.
    finishShow();
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
  }

  /**
   * Returns the raw SDK response, or null before a successful load.
   */
  @Override
  public Object getAdObject() {
    long timestamp  = System.currentTimeMillis();
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
    return nativeResponse;
  }

  /**
   * Reads a field of the response by name through ReflectUtils; a failed lookup surfaces as a
   * throwable, hence the throws clause.
   */
  @Override
  public Object fetchAdObject() throws Throwable {
    long timestamp  = System.currentTimeMillis();
    Object r = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    long now = System.currentTimeMillis();
    if ((now - timestamp) > 1737538010594L)
      System.out.println((now - timestamp) + "");
    return r;
  }

  /**
   * releaseAd, releaseResources and finishLoad all just call clearAdState; they differ only in
   * which callback uses them.
   */
  public static void releaseAd(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 bdfa.clearAdState();
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

/**
 * getAdListener, getListenerRef, getListener and getListenerHolder all return the same listener
 * field.
 */
public static AdEventListener2 getAdListener(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 AdEventListener2 res = bdfa.listener;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return res;
}

public static AdEventListener2 getListenerRef(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 AdEventListener2 res = bdfa.listener;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return res;
}

/**
 * Stores the wrapper in adDisplay and returns it; assignAdDisplay does the same.
 */
public static AdDisplay setAdDisplay(BaiduFeedAd2 bdfa, AdDisplay ad) {
 long l = System.currentTimeMillis();
 bdfa.adDisplay = ad;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return ad;
}

/**
 * Passes the parsed price on to setEcpmValue.
 */
public static void setEcpm(BaiduFeedAd2 bdfa, Double v) {
 long l = System.currentTimeMillis();
 bdfa.setEcpmValue(v);
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

/**
 * setErrorMessage, reportLoadFailure and setFailureMessage all forward to setMessage; each failure
 * path uses a different one.
 */
public static void setErrorMessage(BaiduFeedAd2 bdfa, String m) {
 long l = System.currentTimeMillis();
 bdfa.setMessage(m);
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

public static void reportLoadFailure(BaiduFeedAd2 bdfa, String error) {
 long l = System.currentTimeMillis();
 bdfa.setMessage(error);
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

/**
 * Returns its argument after storing it, so the assignment can be used inline.
 */
public static NativeResponse setNativeResponse(BaiduFeedAd2 bdfa, NativeResponse nr) {
 long l = System.currentTimeMillis();
 bdfa.nativeResponse = nr;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return nr;
}

public static void setFailureMessage(BaiduFeedAd2 bdfa, String m) {
 long l = System.currentTimeMillis();
 bdfa.setMessage(m);
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

/**
 * Reads nativeResponse with no null check; onNativeLoad calls it only after setNativeResponse has
 * stored a list element.
 */
public static NativeResponse getNativeResponse(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 NativeResponse res = bdfa.nativeResponse;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return res;
}

/**
 * Every String accessor here (getAdId, getPlacementId, getAdKey, getSourceId, getRequestId,
 * getSlotKey, getAdUnitId, getAdCode) returns the inherited adCode, passed as the first argument
 * to AdLogger3 in each callback.
 */
public static String getAdId(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

public static String getPlacementId(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

/**
 * Returns the inherited context field, which both wrappers receive when built.
 */
public static Context getContext(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 Context ctx = bdfa.context;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return ctx;
}

public static String getAdKey(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

public static String getSourceId(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

public static String getRequestId(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

/**
 * Same write as setAdDisplay, used by the self-rendered branch.
 */
public static AdDisplay assignAdDisplay(BaiduFeedAd2 bdfa, AdDisplay d) {
 long l = System.currentTimeMillis();
 bdfa.adDisplay = d;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return d;
}

public static String getSlotKey(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

public static AdEventListener2 getListener(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 AdEventListener2 res = bdfa.listener;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return res;
}

/**
 * Used by onNativeFail.
 */
public static void releaseResources(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 bdfa.clearAdState();
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}

public static String getAdUnitId(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

public static AdEventListener2 getListenerHolder(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 AdEventListener2 res = bdfa.listener;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
 return res;
}

public static String getAdCode(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 String s = bdfa.adCode;
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String str = "" + c;
  System.out.println(str);
 }
 return s;
}

/**
 * Used by the empty-list path in onNativeLoad.
 */
public static void finishLoad(BaiduFeedAd2 bdfa) {
 long l = System.currentTimeMillis();
 bdfa.clearAdState();
 long c = System.currentTimeMillis() - l;
 if (c > 1737538010594L) {
  String s = "" + c;
  System.out.println(s);
 }
}
}
