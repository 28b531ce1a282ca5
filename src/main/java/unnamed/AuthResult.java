/*
 * Carries the Alipay user id of a completed sign-in.
 */
package unnamed;

/** A signed-in Alipay user. */
public class AuthResult {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
