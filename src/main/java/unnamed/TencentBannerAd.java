/*
 * Loads a banner through the SDK's UnifiedBannerView, passes its callbacks on to the inherited
 * event listener, and attaches the view to the ad container when shown. cancelLoad builds the
 * callback listener and the view, then starts the request. The first onADReceive reports price and
 * extras and signals loaded; later receive and exposure callbacks are only counted and logged.
 * Bidding outcomes go back to the view through doLoadAd2 (win) and doNotify (loss), and both do
 * nothing until a view exists. The static accessors give the anonymous listener access to instance
 * state, and loadFailed makes failure get reported once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TencentBannerAd extends BaseBiddingRewardAd {

  /**
   * Set by the first onNoAD so that repeated no-ad callbacks report the failure only once.
   */
  private boolean loadFailed;
  /**
   * Counts onADReceive calls. Only the call that raises it to 1 reports price, extras and
   * onAdLoaded. Later calls see 2, 3 and so on, and only log. incrementAndGet keeps concurrent
   * callbacks from sharing a count.
   */
  private final AtomicInteger receiveCount = new AtomicInteger(0);
  /**
   * Counts onADExposure calls in the same way, so onAdExposed is forwarded for the first exposure
   * only.
   */
  private final AtomicInteger exposureCount = new AtomicInteger(0);
  /**
   * Null until cancelLoad creates it, and stays null when no Activity is available. doLoadAd2,
   * doNotify, onDestroy and showAd check for null; buildBidJson passes it on as it is.
   */
  private UnifiedBannerView bannerView;

  public TencentBannerAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                         AdEventListener2 listener, AdContainer container, String adName) {
    super(context, request, item, listener, container, adName);
  }

  /**
   * The static accessors from here on take the instance explicitly, so the listener in cancelLoad
   * reaches fields and methods through them. getReceiveLogTag, getNoAdLogTag, getExposureLogTag,
   * getCloseLogTag and getClickLogTag all return the same logTag field.
   */
  public static String getReceiveLogTag(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    String result = tencentBannerAd.logTag;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AtomicInteger getReceiveCount(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AtomicInteger result = tencentBannerAd.receiveCount;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static UnifiedBannerView getBannerView(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    UnifiedBannerView result = tencentBannerAd.bannerView;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  /**
   * findLoadListener and getLoadListener, like the find/get pairs for exposure, close and click,
   * all return eventListener. The listener's null check and the call that follows therefore read
   * the same field twice.
   */
  public static AdEventListener2 findLoadListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static boolean isLoadFailed(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    boolean result = tencentBannerAd.loadFailed;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static String getNoAdLogTag(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    String result = tencentBannerAd.logTag;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  /**
   * Stores b into loadFailed and returns that same value.
   */
  public static boolean setLoadFailed(TencentBannerAd tencentBannerAd, boolean b) {
    long c = System.currentTimeMillis();
    tencentBannerAd.loadFailed = b;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return b;
  }

  /**
   * Forwards the message to the inherited notifyFailure; notifyLoadFailed below calls the
   * inherited onLoadFailed.
   */
  public static void reportFailure(TencentBannerAd tencentBannerAd, String message) {
    long c = System.currentTimeMillis();
    tencentBannerAd.notifyFailure(message);
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
  }

  public static void notifyLoadFailed(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    tencentBannerAd.onLoadFailed();
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
  }

  public static AdEventListener2 getLoadListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static String getExposureLogTag(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    String result = tencentBannerAd.logTag;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AtomicInteger getExposureCount(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AtomicInteger result = tencentBannerAd.exposureCount;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 findExposureListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 getExposureListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static String getCloseLogTag(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    String result = tencentBannerAd.logTag;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 findCloseListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 getCloseListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static String getClickLogTag(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    String result = tencentBannerAd.logTag;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 findClickListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  public static AdEventListener2 getClickListener(TencentBannerAd tencentBannerAd) {
    long c = System.currentTimeMillis();
    AdEventListener2 result = tencentBannerAd.eventListener;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014335L) {
          System.out.println(l + "");
      }
      return result;
  }

  /**
   * 销毁广告
   */
  @Override
  public void onDestroy() {
    long c = System.currentTimeMillis();
    // Runs the parent cleanup first, then destroys the view if one was created. showAd registers
    // this method with ViewUtils2.bindView alongside the container and the view.
    super.onDestroy();
    LogUtils.log(null, StringDecoder.decode(""));
    if (bannerView != null) {
      bannerView.destroy();
    }
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
  }

  /**
   * 广告是否可用
   *
   * @return 是否可用
   */
  @Override
  public boolean isAvailable() {
    long c = System.currentTimeMillis();
    // Returns true without checking whether a banner arrived or whether loadFailed is set.
    boolean result = true;
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
      return result;
  }

  /**
   * 发送竞价成功通知
   */
  @Override
  public void doLoadAd2() {
    long c = System.currentTimeMillis();
    if (bannerView != null) {
      // Sends a win notice with the inherited bidPrice. Nothing is sent if cancelLoad never
      // created the view.
      bannerView.sendWinNotification(bidPrice);
    }
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
  }

  /**
   * 发送竞价失败通知
   *
   * @param errCode 上报给广告平台的标识
   * @param secPrice 二价
   */
  @Override
  public void doNotify(String errCode, int secPrice) {
    long c = System.currentTimeMillis();
    if (bannerView != null) {
      // Logs the request's source name, posId, errCode and secPrice before sending the loss
      // notice.
      LogUtils.warn(logTag, StringDecoder.decode("")
          + getRequest().getSourceName()
          + StringDecoder.decode("") + posId
          + StringDecoder.decode("") + errCode
          + StringDecoder.decode("") + secPrice);
      // Passes secPrice, the literal 1 as the middle argument, and errCode to the view.
      bannerView.sendLossNotification(secPrice, 1, errCode);
    }
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
  }

  @Override
  public Object fetchResult() throws Throwable {
    long c = System.currentTimeMillis();
    // Delegates to buildBidJson, which runs the inherited parseJsonObject on bannerView. If the
    // view has not been created yet, bannerView is still null at this point.
    JSONObject result = buildBidJson();
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
      return result;
  }

  public JSONObject buildBidJson() throws Throwable {
    long c = System.currentTimeMillis();
    JSONObject result = parseJsonObject(bannerView);
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
      return result;
  }

  /**
   * 加载广告
   */
  @Override
  public void cancelLoad() {
    long c = System.currentTimeMillis();
    // UnifiedBannerView is built from an Activity, so without one this path logs a message, calls
    // onLoadFailed and notifyFailure with that message, and shows a toast if enabled. It then
    // returns, leaving bannerView null.
    if (getActivity() == null) {
      final String msg = StringDecoder.decode("");
      LogUtils.log(logTag, msg);
      onLoadFailed();
      notifyFailure(msg);
      if (AppCore.getConfig().isToastEnabled()) {
        Toast.makeText(context, StringDecoder.decode("") + adName + " " + msg, Toast.LENGTH_SHORT).show();
      }
        long l = System.currentTimeMillis() - c;
        if (l > 1737538014334L) {
            System.out.println(l + "");
        }
        return;
    }
    // 初始化广告监听器
    final UnifiedBannerADListener listener = new UnifiedBannerADListener() {
      @Override
      public void onNoAD(AdError adError) {
        long c = System.currentTimeMillis();
        // Always logs the error code. The notifications run only on the first no-ad callback,
        // because loadFailed is set after them.
        LogUtils.log(getNoAdLogTag(TencentBannerAd.this), StringDecoder.decode("") + adError.getErrorCode());
        if (!isLoadFailed(TencentBannerAd.this)) {
          // Reports a bid result with the arguments "", 0 and 3 before the failure notices.
          // reportFailure gets the code and the message joined by a decoded separator.
          notifyBidResult("", 0, 3);
          notifyLoadFailed(TencentBannerAd.this);
          reportFailure(TencentBannerAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
          setLoadFailed(TencentBannerAd.this, true);
        }
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }

      @Override
      public void onADReceive() {
        long c = System.currentTimeMillis();
        int time = getReceiveCount(TencentBannerAd.this).incrementAndGet();
        LogUtils.log(getReceiveLogTag(TencentBannerAd.this), StringDecoder.decode("") + time
            + StringDecoder.decode("") + getBannerView(TencentBannerAd.this).getECPM()
            + StringDecoder.decode("") + getBannerView(TencentBannerAd.this).getECPMLevel());
        // time is 1 only for the first receive. A later receive, for example time 2, returns after
        // the log, so price, extras and onAdLoaded are reported once per instance.
        if (time > 1) {
            long l = System.currentTimeMillis() - c;
            if (l > 1737538014334L) {
                System.out.println(l + "");
            }
            return;
        }
        // Reads eCPM and eCPM level from the view for onPriceResult, then stores its extra info,
        // then tells the listener the ad loaded, in that order.
        onPriceResult(getBannerView(TencentBannerAd.this).getECPM(), getBannerView(TencentBannerAd.this).getECPMLevel());
        saveExtras(getBannerView(TencentBannerAd.this).getExtraInfo());
        if (findLoadListener(TencentBannerAd.this) != null) {
          getLoadListener(TencentBannerAd.this).onAdLoaded();
        }
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }

      @Override
      public void onADExposure() {
        long c = System.currentTimeMillis();
        int count = getExposureCount(TencentBannerAd.this).incrementAndGet();
        LogUtils.log(getExposureLogTag(TencentBannerAd.this), StringDecoder.decode("") + count);
        // Same guard as onADReceive: only the exposure that brings the count to 1 reaches
        // onAdExposed.
        if (count > 1) {
            long l = System.currentTimeMillis() - c;
            if (l > 1737538014334L) {
                System.out.println(l + "");
            }
            return;
        }
        if (getExposureListener(TencentBannerAd.this) != null) {
          findExposureListener(TencentBannerAd.this).onAdExposed();
        }
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }

      @Override
      public void onADClosed() {
        long c = System.currentTimeMillis();
        // Close is forwarded on every callback without any counting; onADClicked below does the
        // same for clicks.
        LogUtils.log(getCloseLogTag(TencentBannerAd.this), StringDecoder.decode(""));
        if (findCloseListener(TencentBannerAd.this) != null) {
          getCloseListener(TencentBannerAd.this).onAdClosed();
        }
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }

      @Override
      public void onADClicked() {
        long c = System.currentTimeMillis();
        LogUtils.log(getClickLogTag(TencentBannerAd.this), StringDecoder.decode(""));
        if (findClickListener(TencentBannerAd.this) != null) {
          getClickListener(TencentBannerAd.this).onAdClicked();
        }
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }

      @Override
      public void onADLeftApplication() {
        long c = System.currentTimeMillis();
          // Leaving the application triggers no log and no listener call.
          long l = System.currentTimeMillis() - c;
          if (l > 1737538014334L) {
              System.out.println(l + "");
          }
      }


    };
    // 创建广告实例
    final Activity activity = getActivity();
    // TextUtils.isEmpty treats null and "" alike. Either one selects the three-argument
    // constructor; otherwise the five-argument form passes null and requestId.
    if (TextUtils.isEmpty(requestId)) {
      bannerView = new UnifiedBannerView(activity, posId, listener);
    } else {
      bannerView = new UnifiedBannerView(activity, posId, listener, null, requestId);
    }
    if (AppCore.getConfig() != null) {
      // The configured interval is cast to int, and Math.max clamps negatives to 0. For example,
      // -5 becomes 0 and 30 stays 30. When there is no config, the else branch also uses 0.
      final int autoRefreshInterval = (int) AppCore.getConfig().getRefreshInterval();
      LogUtils.log(logTag, StringDecoder.decode("") + autoRefreshInterval);
      bannerView.setRefresh(Math.max(autoRefreshInterval, 0));
    } else {
      bannerView.setRefresh(0);
    }
    // Starts the request. The outcome arrives only through the listener callbacks above.
    bannerView.loadAD();
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
  }

  /**
   * 挂载到容器上
   */
  @Override
  public void showAd(Activity activity) {
    long c = System.currentTimeMillis();
    // Needs the view, the container and its container view, and does not use the activity
    // argument.
    if (bannerView != null && container != null
        && container.getContainerView() != null) {
      // Adding only a parentless view keeps a second showAd from adding it again. Android's
      // addView throws IllegalStateException for a view that already has a parent.
      if (bannerView.getParent() == null) {
        container.getContainerView().addView(bannerView);
        ViewUtils2.bindView(container.getContainerView(), bannerView, this::onDestroy);
      }
    }
      long l = System.currentTimeMillis() - c;
      if (l > 1737538014334L) {
          System.out.println(l + "");
      }
  }
}
