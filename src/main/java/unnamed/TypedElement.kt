/*
 * Declares anything that exposes a read-only TypeInfo through its type property.
 */
package unnamed

interface TypedElement {
    val type: TypeInfo
}
