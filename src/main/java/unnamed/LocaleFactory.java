/*
 * Maps a numeric locale id to a java.util.Locale: ids 1 to 6 return JDK constants, 7 to 13 build a
 * Locale from decoded strings, and any other id falls back to Locale.CHINESE.
 */
package unnamed;

import java.util.Locale;

public class LocaleFactory {

    public static Locale getLocale(int localeId) {
        switch (localeId) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            case 7:
                // Case 7 sets only a language; cases 8 to 13 also set a country, and the Locale
                // constructor lowercases the language and uppercases the country.
                return new Locale(StringDecoder.decode("QFE="));
            case 8:
                return new Locale(StringDecoder.decode("U0s="), StringDecoder.decode("c2s="));
            case 9:
                return new Locale(StringDecoder.decode("Rkw="), StringDecoder.decode("Zmw="));
            case 10:
                return new Locale(StringDecoder.decode("V0o="), StringDecoder.decode("d30="));
            case 11:
                return new Locale(StringDecoder.decode("RE0="), StringDecoder.decode("RGps"));
            case 12:
                return new Locale(StringDecoder.decode("VUs="), StringDecoder.decode("RHtj"));
            case 13:
                return new Locale(StringDecoder.decode("XVM="), StringDecoder.decode("RHNj"));
            default:
                // Reached for 0, negative ids and anything above 13.
                return Locale.CHINESE;
        }
    }
}
