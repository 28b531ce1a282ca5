/*
 * Base for ad loaders that take part in price bidding. initRequest stores the returned bid and its
 * eCPM, marks the bid start and passes the loader to its owner's loadAsync. The outcome then
 * reaches onLoaderWin or onLoaderLose, which act only when isBiddingType() holds. On a win the
 * loader stores the rival, computes its own settlement price in hundredths and calls the
 * subclass's doShowAd. On a loss it stores the rival's price in hundredths through toCents and
 * calls doLoadAd. Subclasses supply the load, show and cancel steps.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 竞价加载器封装类
 */
public abstract class AdBiddingLoader extends AdLoader {
    /**
     * Bid identifier and price, copied in by initRequest; sourceTag also decides whether
     * onLoaderWin sends its statistics report.
     */
    public String requestId;
    public Double bidEcpm;
    public String sourceTag;
    @Deprecated
    public boolean isWin; //竞胜结果
    public AdLoader winnerLoader; //胜者加载器
    public AdLoader lostLoader; //失败者加载器
    public AdLoader otherLoader;
    /**
     * Filled by onLoaderWin from computeEcpm, as eCPM times 100, and never negative.
     */
    public int bidPrice; //竞胜广告竞价
    /**
     * Filled by onLoaderLose from the rival's eCPM through toCents, so it includes the configured
     * minimum price.
     */
    public int loaderPrice; //竞败广告竞价
    /**
     * Read only to decide whether onLoaderLose sends its statistics report.
     */
    public String extraInfo;
    /**
     * Hold the codes last passed to setLoadState and setShowState: a win sets 4 and 8, a loss sets
     * 8 and 4.
     */
    public int loadState;
    public int showState;

    public AdBiddingLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adItem, AdEventListener2 adEventListener, AdCallback2 adContainer, String loadTag) {
        super(context, adRequest, adItem, adEventListener, adContainer, loadTag);
    }

    /**
     * Returns true in every case and does not consult the base class.
     */
    @Override
    public boolean isLoaded() {
        long current = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
        return true;
    }

    /**
     * Likewise returns true in every case.
     */
    @Override
    public boolean isAvailable() {
        long current = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
        return true;
    }

    /**
     * The fields are stored first and reportInit runs last, so the owner's loadAsync receives a
     * loader whose request fields and eCPM are already set.
     */
    public void initRequest(String requestId, Double bidEcpm, String sourceTag, String extraInfo) {
        long current = System.currentTimeMillis();
        this.requestId = requestId;
        this.bidEcpm = bidEcpm;
        this.sourceTag = sourceTag;
        this.extraInfo = extraInfo;

        updateEcpm(bidEcpm);
        markBidStart();

        // The uptime clock is used because wall-clock changes do not affect it, so durations
        // measured from this start time stay consistent.
        getStatistics().setStartTime(SystemClock.uptimeMillis());
        AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + stageName + StringDecoder.decode("") + bidEcpm);
        reportInit();
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * Base handling runs first. On the bidding path bestLoader is dereferenced for its eCPM, so it
     * must be non-null there.
     */
    @Override
    public void onLoaderLose(AdLoader bestLoader) {
        long current = System.currentTimeMillis();
        super.onLoaderLose(bestLoader);

        if (isBiddingType()) {
            isWin = false;
            setLoadState(8);
            setShowState(4);
            // Despite the field's name, lostLoader receives bestLoader, the rival passed in, and
            // loaderPrice is that rival's eCPM in hundredths.
            lostLoader = bestLoader;
            loaderPrice = toCents(bestLoader.getEcpm());
            AdLogger3.log(logTag, StringDecoder.decode("") + lostLoader.getEcpm() + StringDecoder.decode("") + loaderPrice + StringDecoder.decode(""));
            AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + loaderPrice + StringDecoder.decode(""));
            doLoadAd();
            AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + stageName + StringDecoder.decode("") + loaderPrice);
            // The failure report is skipped when the config's force flag is on. The statistics
            // report below depends only on extraInfo being non-empty.
            if (!AdConfigManager.getInstance().isForceEnabled())
                reportLoadFailure(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(extraInfo)) {
                StatReporter.reportAdBool(getStatistics(), false, loaderPrice);
            }
        }
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * The settlement price is the lower of two values: the loader's own eCPM minus a random 0.01
     * to 0.05, and the rival's eCPM plus the configured price ratio. That value is scaled by 100,
     * truncated and floored at zero. The rival is winnerLoader, or this loader when winnerLoader
     * is null. Example: own eCPM 10, random draw 2, rival 8, ratio 1 gives min(9.98, 9) = 9, which
     * returns 900.
     */
    public int computeEcpm() {
        long current = System.currentTimeMillis();
        BigDecimal priceRatio = AdConfigManager.getInstance().getPriceRatio();
        // Math.random() is in [0, 1), so the draw is one of the integers 1 to 5.
        double _bidPrice = Math.floor(Math.random() * (6 - 1) + 1);
        double bestLoaderPrice = winnerLoader != null ? winnerLoader.getEcpm() :
            getEcpm();
        double tempPrice = Math.min(getEcpm() - 0.01 * _bidPrice, bestLoaderPrice + priceRatio.doubleValue());
        int bidPrice = BigDecimal.valueOf(tempPrice).multiply(BigDecimal.valueOf(100)).intValue();
        // The floor keeps a tiny eCPM from going negative. For example, eCPM 0.02 with draw 5
        // gives -0.03, which becomes -3 and is then clamped to 0.
        int resultAmount = Math.max(0, bidPrice);


        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
        return resultAmount;
    }

    public abstract void doLoadAd();

    // The bid came back: the chain holding this loader takes it up as a finished load.
    public void reportInit() {
        // With no owner, the bid is not forwarded anywhere.
        AdWaterfall owner = getOwner();
        if (owner != null) {
            owner.loadAsync(this);
        }
    }

    // Bid outcome flags of the load and the show, set when the bid is won or lost.
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    // A server-bidding loader whose bid came back loads its ad now.
    public void loadBid() {
        load();
    }

    /**
     * Calls the base release first and then the subclass's cancelLoad.
     */
    public void destroyLoad() {
        long current = System.currentTimeMillis();
        AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + stageName + StringDecoder.decode(""));
        release();
        cancelLoad();
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
    }

    public abstract void cancelLoad();

    /**
     * Adds the configured minimum price to the given eCPM, multiplies by 100 and rounds toward
     * zero. Example: win 3.456 with minimum 0.01 gives 346.6, which returns 346.
     */
    public int toCents(double win) {
        long current = System.currentTimeMillis();
        BigDecimal carryParam = AdConfigManager.getInstance().getMinPrice();
        int toCents= BigDecimal.valueOf(win).add(carryParam).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();

        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
        return toCents;
    }

    /**
     * Mirrors onLoaderLose: base handling first, then the bidding path. On that path winnerLoader
     * must be assigned before computeEcpm runs, because computeEcpm reads it as the rival price.
     */
    @Override
    public void onLoaderWin(AdLoader bestLoader) {
        long current = System.currentTimeMillis();
        super.onLoaderWin(bestLoader);
        if (isBiddingType()) {
            isWin = true;
            setLoadState(4);
            setShowState(8);
            winnerLoader = bestLoader;
            bidPrice = computeEcpm();
            AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + bidPrice + StringDecoder.decode(""));
            doShowAd();
            AdLogger3.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + stageName + StringDecoder.decode("") + bidPrice);

            // The win side checks sourceTag before reporting, while the loss side checks
            // extraInfo.
            if (!TextUtils.isEmpty(sourceTag)) {
                StatReporter.reportAdBool(getStatistics(), true, bidPrice);
            }
        }
        long currentTime = System.currentTimeMillis() - current;
        if (currentTime > 1737538006767L) {
            System.out.println(currentTime + "");
        }
    }

    public abstract void doShowAd();
}
