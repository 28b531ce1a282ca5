/*
 * Describes a type by its classifier and abbreviated type, and by whether it is an error type or a
 * dynamic type.
 */
package unnamed

interface AnnotatedType {
    val classifier: AdRequest3?
    val abbreviatedType: MemberDescriptor?
    val isError: Boolean
    val isDynamic: Boolean
}
