/*
 * No methods; MemberProvider returns lists of these as function and variable names.
 */
package unnamed;

public interface MemberName {
}
