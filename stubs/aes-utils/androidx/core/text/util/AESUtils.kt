// Stand-in for the maker's androidx.core.text.util.AESUtils: AES for the device fields the app reports, and the request sign.
package androidx.core.text.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    /** Key of this build's local backend (the maker's key is not known). */
    private val KEY = SecretKeySpec("wallpaper-local!".toByteArray(), "AES")

    @JvmStatic
    fun encrypt(text: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KEY)
        return Base64.encodeToString(cipher.doFinal(text.orEmpty().toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(text: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, KEY)
        return String(cipher.doFinal(Base64.decode(text.orEmpty(), Base64.NO_WRAP)))
    }

    /** MD5 (hex) of the request time followed by [salt]. */
    @JvmStatic
    fun generateSign(reqTime: Long, salt: String?): String =
        MessageDigest.getInstance("MD5").digest("$reqTime${salt.orEmpty()}".toByteArray())
            .joinToString("") { "%02x".format(it) }
}
