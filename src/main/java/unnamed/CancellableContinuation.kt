/*
 * Two-step resume contract: tryResume returns a token that completeResume later receives.
 */
package unnamed

interface CancellableContinuation<in T> {
    fun tryResume(value: Any?): Any?

    fun completeResume(token: Any?)
}
