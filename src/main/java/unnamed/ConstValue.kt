/*
 * Constant that holds a value whose type is resolved against a ModuleContext.
 */
package unnamed

abstract class ConstValue<out T>(open val value: T) {
    abstract fun getType(module: ModuleContext): TypeInfo
}
