package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The floor-price test switch of the bidding chain: which threshold mode it runs under and at what price.
 * The maker's debug tools write it into its own store; an unset switch is the primary mode with no floor.
 */
public final class AdThreshold {
    private static final String STORE = "ad_threshold";
    private static final String KEY_MODE = "mode";
    private static final String KEY_PRICE = "price";
    private static final int PRIMARY = 0;
    private static final int SECONDARY = 1;
    private static final int INCLUSIVE_FLOOR = 2;
    private static final int EXCLUSIVE_FLOOR = 3;

    private AdThreshold() {
    }

    private static int mode() {
        return KeyValueStoreManager.getStore(STORE).decodeInt(KEY_MODE, PRIMARY);
    }

    private static Double price() {
        MMKV store = KeyValueStoreManager.getStore(STORE);
        return store.containsKey(KEY_PRICE) ? store.decodeDouble(KEY_PRICE) : null;
    }

    public static boolean isPrimaryMode() {
        return mode() == PRIMARY;
    }

    public static boolean isSecondaryMode() {
        return mode() == SECONDARY;
    }

    public static boolean isInclusiveFloorMode() {
        return mode() == INCLUSIVE_FLOOR;
    }

    public static boolean isExclusiveFloorMode() {
        return mode() == EXCLUSIVE_FLOOR;
    }

    public static Double getInclusiveFloorPrice() {
        return isInclusiveFloorMode() ? price() : null;
    }

    public static Double getExclusiveFloorPrice() {
        return isExclusiveFloorMode() ? price() : null;
    }
}
