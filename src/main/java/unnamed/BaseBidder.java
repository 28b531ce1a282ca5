package unnamed;

/**
 * 竞价方的公共父接口（AdPolicy、BiddingSource 继承它）
 */
public interface BaseBidder {
}
