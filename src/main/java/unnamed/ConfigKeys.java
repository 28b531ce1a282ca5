/*
 * Holds 58 shared string constants whose values are produced at run time by StringDecoder.decode
 * rather than written as literals. Other code reads them as ConfigKeys fields. The interface has
 * no methods, so its only behavior is the one-time decoding that runs when it is initialized.
 */
package unnamed;

/**
 * String constants, each decoded by {@link StringDecoder} when the interface is initialized.
 */
public interface ConfigKeys {
    /**
     * Interface fields are implicitly public static final, but each initializer here is a method
     * call, so none is a compile-time constant. Callers read the field at run time instead of
     * inlining a value, and the first such read initializes the interface, which runs all 58
     * decode calls in declaration order.
     */
    String constant01 = StringDecoder.decode("");
    String constant02 = StringDecoder.decode("");
    String constant03 = StringDecoder.decode("");
    String constant04 = StringDecoder.decode("");
    String constant05 = StringDecoder.decode("");
    String constant06 = StringDecoder.decode("");
    String constant07 = StringDecoder.decode("");
    String constant08 = StringDecoder.decode("");
    String constant09 = StringDecoder.decode("");
    String constant10 = StringDecoder.decode("");
    String constant11 = StringDecoder.decode("");
    String constant12 = StringDecoder.decode("");
    String constant13 = StringDecoder.decode("");
    String constant14 = StringDecoder.decode("");
    String constant15 = StringDecoder.decode("");
    String constant16 = StringDecoder.decode("");
    String constant17 = StringDecoder.decode("");
    String constant18 = StringDecoder.decode("");
    String constant19 = StringDecoder.decode("");
    String constant20 = StringDecoder.decode("");
    String constant21 = StringDecoder.decode("");
    String constant22 = StringDecoder.decode("");
    String constant23 = StringDecoder.decode("");
    String constant24 = StringDecoder.decode("");
    String constant25 = StringDecoder.decode("");
    String constant26 = StringDecoder.decode("");
    String constant27 = StringDecoder.decode("");
    String constant28 = StringDecoder.decode("");
    String constant29 = StringDecoder.decode("");
    String constant30 = StringDecoder.decode("");
    String constant31 = StringDecoder.decode("");
    String constant32 = StringDecoder.decode("");
    String constant33 = StringDecoder.decode("");
    String constant34 = StringDecoder.decode("");
    String constant35 = StringDecoder.decode("");
    String constant36 = StringDecoder.decode("");
    String constant37 = StringDecoder.decode("");
    String constant38 = StringDecoder.decode("");
    String constant39 = StringDecoder.decode("");
    String constant40 = StringDecoder.decode("");
    String constant41 = StringDecoder.decode("");
    String constant42 = StringDecoder.decode("");
    String constant43 = StringDecoder.decode("");
    String constant44 = StringDecoder.decode("");
    String constant45 = StringDecoder.decode("");
    String constant46 = StringDecoder.decode("");
    String constant47 = StringDecoder.decode("");
    String constant48 = StringDecoder.decode("");
    String constant49 = StringDecoder.decode("");
    String constant50 = StringDecoder.decode("");
    String constant51 = StringDecoder.decode("");
    String constant52 = StringDecoder.decode("");
    String constant53 = StringDecoder.decode("");
    String constant54 = StringDecoder.decode("");
    String constant55 = StringDecoder.decode("");
    String constant56 = StringDecoder.decode("");
    String constant57 = StringDecoder.decode("");
    /**
     * If this or any earlier decode call throws, initialization fails. The first access raises
     * ExceptionInInitializerError and every later access to any field here raises
     * NoClassDefFoundError, so one failing entry makes all 58 unreachable.
     */
    String constant58 = StringDecoder.decode("");
}
