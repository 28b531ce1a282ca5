/*
 * Defines the contract for turning a non-null map of request parameters into a signature string.
 * The five key constants come from StringDecoder.decode when the nested SignKeys interface is
 * initialized.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public interface RequestSigner {
    String signParams(@NonNull Map<String, String> signParams);

    interface SignKeys {
        String SIGN_KEY_1 = StringDecoder.decode("");
        String SIGN_KEY_2 = StringDecoder.decode("");
        String SIGN_KEY_3 = StringDecoder.decode("");
        String SIGN_KEY_4 = StringDecoder.decode("");
        String SIGN_KEY_5 = StringDecoder.decode("");
    }
}
