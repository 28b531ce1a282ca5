/*
 * Declares an empty interface that ki4 extends and pi4 returns.
 */
package unnamed;

public interface sj4 {
}
