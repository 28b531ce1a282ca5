/*
 * Groups named constants into nested interfaces, each field implicitly public, static and final.
 * The int fields are literal compile-time constants, so every class that reads one copies the
 * value in when it is compiled, and a changed value takes effect there only after that class is
 * recompiled. The String fields are instead filled at run time by StringDecoder.decode when their
 * enclosing interface is first initialized. Each nested interface is initialized on its own, on
 * first read of one of its String fields, and names repeat across interfaces, so a field is always
 * qualified, as in IntConstants01.VALUE_1.
 */
package unnamed;

import java.io.File;

/**
 * Nested interfaces are members here only for naming: reading a nested constant does not
 * initialize this outer interface, and reading an outer String does not initialize any nested one.
 */
public interface PathConstants {

    /**
     * Decoded once, when PathConstants is initialized; if decode throws, that initialization fails
     * with ExceptionInInitializerError, and later reads of this interface's String fields get
     * NoClassDefFoundError.
     */
    String TEXT_1 = StringDecoder.decode("");
    String TEXT_2 = StringDecoder.decode("");
    /**
     * File.separator depends on the running platform, "/" on Unix-like systems and "\\" on
     * Windows, and since it is not a compile-time constant it is read at run time rather than
     * copied into callers.
     */
    String SEPARATOR = File.separator;

    /**
     * These fields are separate from the outer TEXT_1 and TEXT_2 despite sharing their names, and
     * they are decoded later, when StringConstants01 itself is first initialized.
     */
    interface StringConstants01 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
    }

    interface StringConstants02 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
    }

    /**
     * In every IntConstants interface here each field's value equals the number in its name, and
     * declaration order is not numeric; since all values are literals, reordering the fields
     * changes nothing.
     */
    interface IntConstants01 {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants02 {
        int VALUE_3 = 3;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants03 {
        int VALUE_1 = 1;
    }

    interface IntConstants04 {
        int VALUE_3 = 3;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants05 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_9 = 9;
        int VALUE_2 = 2;
    }

    interface IntConstants06 {
        int VALUE_3 = 3;
        int VALUE_12 = 12;
        int VALUE_8 = 8;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants07 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_12 = 12;
        int VALUE_2 = 2;
    }

    interface IntConstants08 {
        int VALUE_3 = 3;
        int VALUE_10 = 10;
        int VALUE_9 = 9;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_8 = 8;
        int VALUE_2 = 2;
    }

    interface IntConstants09 {
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants10 {
        int VALUE_4 = 4;
        int VALUE_12 = 12;
        int VALUE_9 = 9;
        int VALUE_8 = 8;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants11 {
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_4 = 4;
        int VALUE_2 = 2;
        int VALUE_1 = 1;
        int VALUE_3 = 3;
        /**
         * The annotation only makes the compiler warn where VALUE_MINUS_1 is used; the value stays
         * -1, the only negative number in this file, and is still copied into callers.
         */
        @Deprecated
        int VALUE_MINUS_1 = -1;
    }

    interface IntConstants12 {
        int VALUE_4 = 4;
        int VALUE_9 = 9;
        int VALUE_8 = 8;
        int VALUE_5 = 5;
        int VALUE_1 = 1;
        int VALUE_12 = 12;
        int VALUE_2 = 2;
    }

    interface IntConstants13 {
        int VALUE_8 = 8;
        int VALUE_1 = 1;
        int VALUE_6 = 6;
    }

    interface IntConstants14 {
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants15 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_7 = 7;
        int VALUE_2 = 2;
    }

    /**
     * Reading any one of these four fields initializes the whole interface, so all four decode
     * calls run at that moment, in declaration order.
     */
    interface StringConstants03 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
        String TEXT_3 = StringDecoder.decode("");
        String TEXT_4 = StringDecoder.decode("");
    }

    interface StringConstants04 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
        String TEXT_3 = StringDecoder.decode("");
    }

    interface IntConstants16 {
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants17 {
        /**
         * VALUE_0 is the only zero in this file, and this interface holds just 0 and 1.
         */
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    interface IntConstants18 {
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_1 = 1;
        int VALUE_3 = 3;
    }

    interface IntConstants19 {
        int VALUE_1 = 1;
    }

    interface IntConstants20 {
        int VALUE_1 = 1;
    }

    interface IntConstants21 {
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants22 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_7 = 7;
        int VALUE_2 = 2;
    }

    interface IntConstants23 {
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants24 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants25 {
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants26 {
        int VALUE_13 = 13;
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_9 = 9;
        int VALUE_12 = 12;
        int VALUE_1 = 1;
        int VALUE_11 = 11;
        int VALUE_7 = 7;
        int VALUE_10 = 10;
        int VALUE_2 = 2;
    }

    interface IntConstants27 {
        int VALUE_3 = 3;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants28 {
        int VALUE_3 = 3;
        int VALUE_7 = 7;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_6 = 6;
        int VALUE_2 = 2;
    }

    interface IntConstants29 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants30 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants31 {
        int VALUE_3 = 3;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants32 {
        int VALUE_3 = 3;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants33 {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants34 {
        int VALUE_3 = 3;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface IntConstants35 {
        int VALUE_11 = 11;
        @Deprecated
        int VALUE_3 = 3;
        int VALUE_5 = 5;
        /**
         * VALUE_5_DEPRECATED has the same value as VALUE_5, so one switch cannot use both as case
         * labels, and code comparing ints cannot tell which of the two names produced a value.
         */
        @Deprecated
        int VALUE_5_DEPRECATED = 5;
        int VALUE_4 = 4;
        @Deprecated
        int VALUE_7 = 7;
        int VALUE_10 = 10;
        int VALUE_1 = 1;
        int VALUE_9 = 9;
        int VALUE_6 = 6;
        int VALUE_8 = 8;
        int VALUE_2 = 2;
    }

    /**
     * Values here run from 2 to 18 but 1, 16 and 17 are not declared, so a loop from the lowest to
     * the highest value meets numbers with no name.
     */
    interface IntConstants36 {
        int VALUE_14 = 14;
        int VALUE_13 = 13;
        /**
         * Both deprecated fields in this interface keep their values, 9 and 7, and still sit among
         * the other codes, so deprecation alone does not free these numbers for reuse.
         */
        @Deprecated
        int VALUE_9 = 9;
        int VALUE_6 = 6;
        int VALUE_5 = 5;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_12 = 12;
        int VALUE_2 = 2;
        int VALUE_11 = 11;
        @Deprecated
        int VALUE_7 = 7;
        int VALUE_10 = 10;
        int VALUE_18 = 18;
        int VALUE_15 = 15;
        int VALUE_3 = 3;
    }

    /**
     * Nineteen fields spread from 1 to 29, with gaps such as 3, 9 to 11 and 24; code that sizes an
     * array by the largest value needs 30 slots, not 19.
     */
    interface IntConstants37 {
        int VALUE_20 = 20;
        int VALUE_17 = 17;
        int VALUE_27 = 27;
        int VALUE_25 = 25;
        int VALUE_4 = 4;
        int VALUE_7 = 7;
        int VALUE_6 = 6;
        int VALUE_29 = 29;
        int VALUE_5 = 5;
        int VALUE_8 = 8;
        int VALUE_16 = 16;
        int VALUE_1 = 1;
        int VALUE_15 = 15;
        int VALUE_26 = 26;
        int VALUE_22 = 22;
        int VALUE_12 = 12;
        int VALUE_23 = 23;
        int VALUE_21 = 21;
        int VALUE_2 = 2;
    }

    /**
     * Values start at 3, with 1, 2 and 4 absent and 23 the largest, so a value of 1 or 2 matches
     * no name in this interface.
     */
    interface IntConstants38 {
        int VALUE_23 = 23;
        int VALUE_6 = 6;
        int VALUE_22 = 22;
        int VALUE_8 = 8;
        int VALUE_7 = 7;
        int VALUE_10 = 10;
        int VALUE_13 = 13;
        int VALUE_3 = 3;
        int VALUE_12 = 12;
        int VALUE_9 = 9;
        int VALUE_11 = 11;
        int VALUE_5 = 5;
    }

    /**
     * First access to any field runs all 26 decode calls in declaration order, so a failure in one
     * leaves the whole interface unusable, not only that field.
     */
    interface StringConstants05 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
        /**
         * Deprecation does not skip this initializer: TEXT_3 is decoded along with its neighbours
         * whenever StringConstants05 is initialized.
         */
        @Deprecated
        String TEXT_3 = StringDecoder.decode("");
        String TEXT_4 = StringDecoder.decode("");
        String TEXT_5 = StringDecoder.decode("");
        String TEXT_6 = StringDecoder.decode("");
        String TEXT_7 = StringDecoder.decode("");
        String TEXT_8 = StringDecoder.decode("");
        String TEXT_9 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
        String TEXT_13 = StringDecoder.decode("");
        String TEXT_14 = StringDecoder.decode("");
        String TEXT_15 = StringDecoder.decode("");
        String TEXT_16 = StringDecoder.decode("");
        String TEXT_17 = StringDecoder.decode("");
        String TEXT_18 = StringDecoder.decode("");
        String TEXT_19 = StringDecoder.decode("");
        String TEXT_20 = StringDecoder.decode("");
        String TEXT_21 = StringDecoder.decode("");
        String TEXT_22 = StringDecoder.decode("");
        String TEXT_23 = StringDecoder.decode("");
        String TEXT_24 = StringDecoder.decode("");
        String TEXT_25 = StringDecoder.decode("");
        String TEXT_26 = StringDecoder.decode("");
    }

    /**
     * StringConstants06 and StringConstants07 have the same shape but are distinct interfaces,
     * each initialized separately on its own first access.
     */
    interface StringConstants06 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
    }

    interface StringConstants07 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
    }

    /**
     * Like StringConstants05, reading any one of these 18 fields decodes all of them at once, in
     * the order written.
     */
    interface StringConstants08 {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
        String TEXT_3 = StringDecoder.decode("");
        String TEXT_4 = StringDecoder.decode("");
        String TEXT_5 = StringDecoder.decode("");
        String TEXT_6 = StringDecoder.decode("");
        String TEXT_7 = StringDecoder.decode("");
        String TEXT_8 = StringDecoder.decode("");
        String TEXT_9 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
        String TEXT_13 = StringDecoder.decode("");
        String TEXT_14 = StringDecoder.decode("");
        String TEXT_15 = StringDecoder.decode("");
        String TEXT_16 = StringDecoder.decode("");
        String TEXT_17 = StringDecoder.decode("");
        String TEXT_18 = StringDecoder.decode("");
    }
}
