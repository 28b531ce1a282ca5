/*
 * Holds two shared strings, each produced by StringDecoder.decode when the interface is
 * initialized.
 */
package unnamed;

public interface StringConstants {
    String keyFirst= StringDecoder.decode("");
    String keySecond= StringDecoder.decode("");
}
