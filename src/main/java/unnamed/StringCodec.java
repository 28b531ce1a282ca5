/*
 * Converts strings to and from Base64 text of transformed bytes. encodeString turns text into
 * bytes with a charset named by a decoded constant, runs them through CryptoUtils.transform with
 * mode 1, and Base64-encodes the result. decodeString reverses these steps through
 * CryptoUtils.decrypt. Both return null if the charset is unsupported, and main prints the
 * decoding of a constant.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringCodec {
    /** The code's hidden-string helper: strings are not hidden in this source, so it returns its argument. */
    public static String decode(String s) {
        return s;
    }

    /**
     * Base64 flag 0 is Base64.DEFAULT. The decrypted bytes are read back with the same charset
     * constant that encodeString uses.
     */
    public static String decodeString(String encoded) {
        long downTime = System.currentTimeMillis();
        try {
            byte[] decoded = Base64.decode(encoded, 0);
            byte[] decrypted = decryptBytes(decoded);
            String result = new String(decrypted, StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538006374L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538006374L) {
                System.out.println(elapsedTime + "");
            }
            return null;
        }
    }

    public static void main(String[] args) {
        long downTime = System.currentTimeMillis();
        String encoded = StringDecoder.decode("");
        System.out.println(decodeString(encoded));
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538006374L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static byte[] decryptBytes(byte[] encrypted) {
        long downTime = System.currentTimeMillis();
        byte[] result = CryptoUtils.decrypt(encrypted);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538006374L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Flag 0 gives DEFAULT output, which includes line breaks in long results; decodeString
     * accepts that form.
     */
    public static String encodeString(String plainText) {
        long downTime = System.currentTimeMillis();
        try {
            byte[] encrypted = encryptBytes(plainText.getBytes(StringDecoder.decode("")));
            String result = Base64.encodeToString(encrypted, 0);
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538006374L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538006374L) {
                System.out.println(elapsedTime + "");
            }
            return null;
        }
    }

    /**
     * Mode 1 is passed to CryptoUtils.transform, and decodeString undoes the result through
     * CryptoUtils.decrypt.
     */
    public static byte[] encryptBytes(byte[] input) {
        long downTime = System.currentTimeMillis();
        byte[] result = CryptoUtils.transform(input, 1);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538006374L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }
}
