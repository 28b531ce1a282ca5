/*
 * No methods; MemberProvider's collect methods take Collections of this type.
 */
package unnamed;

public interface NamedMember {
}
