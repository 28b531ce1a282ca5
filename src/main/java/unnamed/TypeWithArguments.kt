/*
 * Extends AnnotatedType with type arguments and a nullability flag, narrowing the classifier and
 * abbreviated types. isError and isDynamic default to false.
 */
package unnamed

interface TypeWithArguments : AnnotatedType
{
    val arguments: kotlin.collections.Collection<ValueSource>
    val isMarkedNullable: Boolean
    override val classifier: AdRequest3?

    override val abbreviatedType: MemberDescriptor?

    override val isError: Boolean
        get() = false

    override val isDynamic: Boolean
        get() = false
}
