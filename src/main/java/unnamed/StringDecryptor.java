package unnamed;

/** A hidden-string helper of the code: strings are not hidden in this source, so it returns its argument. */
public class StringDecryptor {
    public static String decrypt(String s) {
        return s;
    }
}
