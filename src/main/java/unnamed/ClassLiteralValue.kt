/*
 * A constant wrapping a TypedElement, whose type is that element's type for any module passed.
 */
package unnamed

class ClassLiteralValue(value: TypedElement) : ConstValue<TypedElement>(value) {
    override fun getType(module: ModuleContext): TypeInfo = value.type
}
