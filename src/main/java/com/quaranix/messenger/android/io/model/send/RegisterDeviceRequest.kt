/*
 * Registers this device's push token; the device id, type and language are optional.
 */
package com.quaranix.messenger.android.io.model.send

data class RegisterDeviceRequest(
    val deviceName: String,
    val pushToken: String,
    val deviceId: String? = null,
    val type: Int? = null,
    val language: String? = null
)
