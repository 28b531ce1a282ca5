/*
 * Copies an auto-strategy's id, ad position type and tables into a new Library.Volume as title,
 * serial and sections. AutoStrategyCodec converts the tables.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/**
 * 把下载下来的自动策略文件转成策略库里的一卷
 */
public class StrategyConverter {

    public static Library.Volume convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        Library.Volume volume = new Library.Volume();
        volume.setTitle(strategy.getAutoStrategyId());
        volume.setSerial(strategy.getAdPositionType());
        volume.setSections(AutoStrategyCodec.convertGroups(strategy.getAdAutoStrategyTablesList()));
        return volume;
    }
}
