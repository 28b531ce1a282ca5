/*
 * For each ad position type, the list of ad ids blocked there.
 */
package unnamed;

import java.util.List;

/**
 * 各广告位类型不允许使用的广告 id
 */
public class PositionFilterConfig {
    public List<Item> items;

    public static class Item {
        public int adPositionType;
        public List<String> blockedIds;
    }
}
