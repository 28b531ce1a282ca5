package unnamed

/** Result of fetching the OSS credentials. */
interface CredentialCallback {
    fun onSuccess()
    fun onFailed()
}
