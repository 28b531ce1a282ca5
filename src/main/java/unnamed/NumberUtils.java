/*
 * Static helpers with no shared state: three methods format a double using a pattern from
 * StringDecoder; the others test whether a string is all digits, find an int array's maximum,
 * round to one decimal place, and turn a byte count into a sized text by dividing by 1024 until
 * the next unit would fall below one. Each method reads the clock at entry and compares the
 * elapsed time before returning.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description 数字格式化工具类
 **/
public class NumberUtils {

    /**
     * The output depends entirely on the decoded pattern; formatDoubleValue and formatDoubleText
     * build their result the same way.
     */
    public static String formatDouble(double d) {
        long startTime = System.currentTimeMillis();

        String result = String.format(
                StringDecoder.decode(""),
                d
        );

        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); }
        return result;
    }

    /**
     * Returns false for null and true for an empty string, because the loop never runs;
     * Character.isDigit also accepts non-ASCII Unicode digits, and "12a" fails at index 2.
     */
    public static boolean isDigits(String text) {
        long startTime = System.currentTimeMillis();

        if (text == null) {long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return false; }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return false; }
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return true;
    }

    public static String formatDoubleValue(double doubleValue) {
        long startTime = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), doubleValue);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
    }

    public static String formatDoubleText(double value) {
        long startTime = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), value);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
    }

    /**
     * Seeding with the first element lets all-negative arrays work, e.g. {-5,-2,-9} gives -2; an
     * empty array throws at intArray[0], a null one throws NullPointerException.
     */
    public static int max(int[] intArray) {
        long startTime = System.currentTimeMillis();
        int max = intArray[0];
        for (int value : intArray) {
            if (value > max) {
                max = value;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return max;
    }

    public static double roundToOneDecimal(double value) {
        long startTime = System.currentTimeMillis();
        // The BigDecimal holds the double's exact binary value, so HALF_UP sees 0.15 as slightly
        // below 0.15 and yields 0.1.
        BigDecimal decimal = new BigDecimal(value);
        BigDecimal rounded = decimal.setScale(1, RoundingMode.HALF_UP);
        double result = rounded.doubleValue();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
    }

    /**
     * Each level divides by 1024 and formats the previous quotient once the next one is below 1;
     * e.g. 1536 gives kiloBytes 1.5 and megaBytes about 0.0015, so 1.5 at precision 2 becomes
     * "1.50" plus the decoded suffix.
     */
    public static String formatByteSize(double bytes, int precision) {
        long startTime = System.currentTimeMillis();

        // 转换为 KB
        double kiloBytes = bytes / 1024;

        // Below 1024, and for every negative input, the raw double is concatenated without
        // rounding, so 512 gives "512.0", ignoring precision.
        if (kiloBytes < 1) {
            String result = bytes + StringDecoder.decode("");long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
        }

        double megaBytes = kiloBytes / 1024;
        if (megaBytes < 1) {
            BigDecimal decimal;
            // Double.toString supplies the short decimal form, so rounding acts on 1.5 rather than
            // its binary expansion; toPlainString avoids exponent notation.
            decimal = new BigDecimal(Double.toString(kiloBytes));
            String result = decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
        }

        double gigaBytes = megaBytes / 1024;
        if (gigaBytes < 1) {
            BigDecimal decimal;
            decimal = new BigDecimal(Double.toString(megaBytes));
            String result = decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
        }

        double teraBytes = gigaBytes / 1024;
        if (teraBytes < 1) {
            BigDecimal decimal;
            decimal = new BigDecimal(Double.toString(gigaBytes));
            String result = decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
        }

        // No larger unit follows, so any size of 1024 or more terabytes stays in terabytes; this
        // branch builds the BigDecimal from the double itself.
        BigDecimal decimal;
        decimal = new BigDecimal(teraBytes);
        String result = decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006921L) { System.out.println(elapsed + ""); } return result;
    }

}
