/*
 * Reports an auction's result: the winner gets the runner-up and a win report, and the loader it
 * replaced gets a loss naming the winner.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 竞价结果通知：胜出的加载器带着第二名报赢，被换下的报输
 */
public class AdMerger {

    public static void merge(AdLoader winner, AdLoader replaced, AdLoader runnerUp) {
        winner.setRunnerUp(runnerUp);
        winner.reportWin();
        // Reference check: when the winner is the replaced loader it gets no loss report.
        if (replaced != winner) {
            replaced.reportLoss(winner);
        }
    }

    public static void onLoaderDiscarded(AdLoader discarded, AdLoader winner) {
        discarded.reportLoss(winner);
    }
}
