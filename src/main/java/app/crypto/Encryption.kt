package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Password based encryption of the app lock check value: the key comes from the password and the
 * salt (PBKDF2), the cipher is AES/GCM with the given IV. Decrypting with a wrong password throws,
 * because the authentication tag does not match.
 */
class Encryption {

    fun encrypt(plainText: String, password: String, iv: String, salt: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, password, iv, salt)
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(cipherText: String, password: String, iv: String, salt: String): String {
        val cipher = cipher(Cipher.DECRYPT_MODE, password, iv, salt)
        return String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, password: String, iv: String, salt: String): Cipher {
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), ITERATIONS, KEY_BITS)
        val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, iv.toByteArray(Charsets.UTF_8)))
        }
    }

    private companion object {
        const val ITERATIONS = 10000
        const val KEY_BITS = 256
    }
}
