package unnamed;

/** A hidden-string helper of the code: strings are not hidden in this source, so it returns its argument. */
public class AdUtils2 {
    public static String decode2(String s) {
        return s;
    }
}
