/*
 * No methods; MemberProvider.collectClassifiers fills a MutableList of this type.
 */
package unnamed;

public interface MemberEntry {
}
