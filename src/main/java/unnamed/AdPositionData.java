package unnamed;

/**
 * 广告位的数据
 */
public class AdPositionData {
}
