/*
 * Two static converters that turn server or preset messages into config objects. The first copies
 * position names and ids, then builds one config item per preset item with its ad id, platform,
 * type, ecpm and priority. The second parses the JSON string carried inside a global config
 * response. Both return null for null input.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;

/**
 * 把预设策略里的广告位配置转成广告位配置对象
 */
public class AdConfigConverter {

    public static PositionConfigBean convert(AdPresetStrategyProto.PresetAdConfig config) {
        if (config == null) {
            return null;
        }
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdPosName(config.getAdPosName());
        bean.setStgId(config.getStgId());
        bean.setStgName(config.getStgName());
        bean.setAutoStrategyId(config.getAutoStrategyId());
        ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        // Preset item order is kept. An empty preset list yields a bean with an empty item list,
        // not null.
        for (AdPresetStrategyProto.PresetAdItem presetItem : config.getAdConfigList()) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdId(presetItem.getAdId());
            item.setAdPlatform(presetItem.getAdPlatform());
            item.setAdType(presetItem.getAdType());
            item.setEcpmPrice(presetItem.getEcpmPrice());
            item.setPriorityS(presetItem.getPriority());
            items.add(item);
        }
        bean.setAdConfig(items);
        return bean;
    }

    /** The global ad config of the server's answer, which carries it as JSON. */
    public static ConfigResponse convert(GlobalConfigBeanPb.Resp resp) {
        // Malformed JSON makes fastjson throw, and the exception is not caught here.
        return resp == null ? null : JSON.parseObject(resp.getConfig(), ConfigResponse.class);
    }
}
