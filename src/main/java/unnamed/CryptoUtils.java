package unnamed;

/** StringCodec's cipher: this source hides no strings, so both directions hand the bytes back unchanged. */
public class CryptoUtils {
    public static byte[] decrypt(byte[] input) {
        return input;
    }

    public static byte[] transform(byte[] input, int mode) {
        return input;
    }
}
