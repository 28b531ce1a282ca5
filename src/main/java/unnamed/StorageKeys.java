/*
 * Holds eight public string constants, each produced by StringDecoder.decode once when the class
 * is first initialized.
 */
package unnamed;

public class StorageKeys {

    public static final String keyAlpha = StringDecoder.decode("");

    public static final String keyBeta = StringDecoder.decode("");

    public static final String keyGamma = StringDecoder.decode("");

    public static final String keyDelta = StringDecoder.decode("");

    public static final String keyEpsilon = StringDecoder.decode("");

    public static final String keyZeta = StringDecoder.decode("");

    public static final String keyEta = StringDecoder.decode("");

    public static final String keyTheta = StringDecoder.decode("");
}
