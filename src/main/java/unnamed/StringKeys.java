/*
 * Holds eight string constants. Each value is computed by StringDecoder.decode when the interface
 * is first initialized, not inlined at compile time.
 */
package unnamed;

public interface StringKeys {

    String STRING_KEY_1 = StringDecoder.decode("");

    String STRING_KEY_2 = StringDecoder.decode("");

    String STRING_KEY_3 = StringDecoder.decode("");

    String STRING_KEY_4 = StringDecoder.decode("");

    String STRING_KEY_5 = StringDecoder.decode("");

    String STRING_KEY_6 = StringDecoder.decode("");

    String STRING_KEY_7 = StringDecoder.decode("");

    String STRING_KEY_8 = StringDecoder.decode("");
}
