/*
 * Marker interface that extends the bidder contract without adding members.
 */
package unnamed;

public interface AdPolicy extends BaseBidder {
}
