/*
 * Appends one text line per config item passed to isFiltered and logs that line. It then returns
 * false, so the caller keeps every item.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试时记录一次广告位请求里经过的每个配置项（广告 id、平台、ecpm），不过滤任何一项
 */
public class AdBidRecorder implements AdLoadListener {
    /**
     * Grows by one entry per isFiltered call. It is not synchronized and is not cleared in this
     * class.
     */
    private final List<String> records = new ArrayList<>();

    @Override
    public boolean isFiltered(PositionConfigBean.PositionConfigItem config) {
        // The ad id, platform and ecpm are joined by single spaces. Example: ad id 123, platform
        // p1 and ecpm 10.5 give "123 p1 10.5".
        String record = config.getAdId() + " " + config.getAdPlatform() + " " + config.getEcpmPrice();
        records.add(record);
        AdLogger3.logDebug(null, record);
        return false;
    }

    public List<String> getRecords() {
        // Returns the live list, not a copy, so records added later show up in it.
        return records;
    }
}
