package unnamed;

/** The end of an Alipay sign-in. */
public interface AuthCallback {
    void onSuccess(AuthResult result);

    void onFail(String message);
}
