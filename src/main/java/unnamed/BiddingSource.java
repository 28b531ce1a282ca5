/*
 * Names the bidding role of BaseBidder without adding any member of its own.
 */
package unnamed;

public interface BiddingSource extends BaseBidder {
}
