/*
 * Distinguishes SINGLE channels from GROUP ones, so a switch on it covers exactly two cases.
 */
package com.quaranix.messenger.android.io.persistence.data

enum class ChannelType { SINGLE, GROUP }
