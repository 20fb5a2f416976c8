package com.quaranix.messenger.android.onboard

import app.crypto.Encryption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J19: the app lock keeps only a value encrypted with the password; the right PIN decrypts it, a
 * wrong one fails, which the lock screen reports as a wrong PIN.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockRulesTest {

    private val salt = "abcdefghij0123456789"
    private val iv = "0123456789abcdef"

    @Test
    fun rightPinDecryptsWrongPinFails() {
        val encryption = Encryption()
        val stored = encryption.encrypt("1234", "1234", iv, salt)
        assertEquals("1234", encryption.decrypt(stored, "1234", iv, salt))
        assertThrows(Exception::class.java) { encryption.decrypt(stored, "4321", iv, salt) }
    }
}
