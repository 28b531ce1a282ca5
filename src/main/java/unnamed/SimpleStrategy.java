package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The plain waterfall's request logic: nothing to bid on, so the chain settles on its own best loader
 * once its loaders have finished or its time is up.
 */
public class SimpleStrategy implements TaskController {
    private final AdWaterfallManager adContext;

    public SimpleStrategy(AdWaterfallManager context) {
        this.adContext = context;
    }

    @Override
    public boolean isRunning() {
        adContext.noBidder = true;
        adContext.bidMode = true;
        if (adContext.isEmpty()) {
            stop();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getTask() {
        return this::stop;
    }

    @Override
    public void start() {
        AdLoader bestLoader = adContext.getBestLoader();
        adContext.filled = bestLoader != null;
        if (!adContext.filled) {
            adContext.clearLoaders(true);
        }
        adContext.requestNextAsync();
    }

    @Override
    public void stop() {
        adContext.filled = false;
        if (adContext.bidFlag) {
            adContext.requestNextAsync();
        } else {
            adContext.scheduleDispatch();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }
}
