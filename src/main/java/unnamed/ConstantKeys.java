/*
 * Holds one shared string constant, produced by StringDecoder when the interface initializes.
 */
package unnamed;

public interface ConstantKeys {
  String KEY = StringDecoder.decode("");
}
