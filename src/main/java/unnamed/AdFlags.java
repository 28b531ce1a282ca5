/*
 * Integer flag constants: zero plus the single-bit values 2, 4 and 8.
 */
package unnamed;

/**
 * 标志位常量
 */
public interface AdFlags {
    int FLAG_VALUE_0 = 0;
    @Deprecated
    int FLAG_VALUE_2 = 2;
    int FLAG_VALUE_4 = 4;
    int FLAG_VALUE_8 = 8;
}
