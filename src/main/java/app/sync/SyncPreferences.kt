package app.sync

import app.data.AppPreferences

/**
 * The forward-sync mode (2: forward syncer, else the two-way channel syncer in that mode); a change wipes the
 * stored messages (ModelSyncer).
 */
fun AppPreferences.getForwardSyncMode(): Int = prefs.getInteger("forward_sync_mode", 2).get()

fun AppPreferences.setForwardSyncMode(mode: Int) = prefs.getInteger("forward_sync_mode", 2).set(mode)

/** A stored JWT for the zipped contacts download. */
fun AppPreferences.hasToken(): Boolean = prefs.getString("jwt_token", "").get().isNotEmpty()

val AppPreferences.token: String get() = prefs.getString("jwt_token", "").get()

/** The network the user is signed in to (its domain). */
fun AppPreferences.currentNetworkId(): String = getDomain()
