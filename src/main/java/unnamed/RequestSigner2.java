/*
 * Changes the object in place. Its text is hashed before sign is written, so an existing sign
 * value becomes part of the new hash.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs the device payload of the SDK's requests: the SHA-256 of its text, under "sign". */
public final class RequestSigner2 {
    private RequestSigner2() {
    }

    public static void sign(JSONObject payload) throws JSONException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(payload.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two lowercase digits, so the 32 digest bytes always give
                // 64 characters.
                hex.append(String.format("%02x", b));
            }
            payload.put("sign", hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
