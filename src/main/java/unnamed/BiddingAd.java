/*
 * Combines ByteTransform and ByteTransform2 into one type and declares nothing of its own.
 */
package unnamed;

public interface BiddingAd extends ByteTransform, ByteTransform2 {
}
