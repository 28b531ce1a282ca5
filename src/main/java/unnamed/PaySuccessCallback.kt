/*
 * Callback interface with one no-argument method, onSuccess, for signalling success.
 */
package unnamed

interface PaySuccessCallback {
    fun onSuccess()
}
