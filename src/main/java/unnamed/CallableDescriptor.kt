/*
 * Describes a callable through its dispatch receiver, value parameters, return type and whether
 * its parameter names are stable; a static helper reports whether a dispatch receiver is set.
 */
package unnamed

interface CallableDescriptor : SplashConfigSource, TypedClassifier {

    object DefaultImpls {

        @JvmStatic
        fun hasExtensionReceiver(callableDescriptor: CallableDescriptor): Boolean {
            return callableDescriptor.dispatchReceiverParameter != null
        }
    }

    val dispatchReceiverParameter: ValueSource?

    val valueParameters: List<AdExtra>

    fun hasStableParameterNames(): Boolean

    val returnType: PrimitiveTypeSource
}
