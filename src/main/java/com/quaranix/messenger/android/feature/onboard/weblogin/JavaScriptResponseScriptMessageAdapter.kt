/*
 * Moshi calls the @FromJson method with a JSON object already decoded into a map and gets a
 * ScriptMessage back; the @ToJson method goes the other way. Decoding picks the subclass by the
 * "type" string and reads each field leniently, so a wrong or missing value becomes null or a
 * default instead of an error. Encoding writes fields only for login and logout messages; every
 * other message keeps only its type.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import app.onboard.login.ScriptMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for the messages a page posts to the app's script bridge. The JSON names the
 * message in "type" (the ScriptMessage subclass name) next to the message's own fields, e.g.
 * {"type":"AuthServiceLogin","success":true,"sso":false}. An unknown type decodes to null.
 */
class JavaScriptResponseScriptMessageAdapter {

    @FromJson
    fun fromJson(json: Map<String, @JvmSuppressWildcards Any?>): ScriptMessage? {
        // A missing key or a non-Boolean value gives the default, e.g. {"type":"AuthServiceLogin"}
        // decodes with success=true, sso=false, global=false.
        fun bool(key: String, default: Boolean) = json[key] as? Boolean ?: default
        fun string(key: String) = json[key] as? String
        // A missing or non-string "type" falls through to else and yields null.
        return when (json["type"] as? String) {
            "Cancelled" -> ScriptMessage.Cancelled
            "Dismissed" -> ScriptMessage.Dismissed
            "ShowProfile" -> ScriptMessage.ShowProfile(string("userId"))
            "AuthServiceLogout" -> ScriptMessage.AuthServiceLogout(bool("success", true))
            "AuthServiceLogoutBefore" -> ScriptMessage.AuthServiceLogoutBefore(string("url") ?: "")
            "AuthServiceLogin" -> ScriptMessage.AuthServiceLogin(
                bool("success", true), bool("sso", false), bool("global", false)
            )
            "Transition" -> ScriptMessage.Transition(
                string("name"),
                @Suppress("UNCHECKED_CAST") (json["params"] as? Map<String, Any>),
                string("url")
            )
            "AuthServiceProvider" -> ScriptMessage.AuthServiceProvider(
                (json["loginUrls"] as? List<*>)?.filterIsInstance<String>()?.toSet() ?: emptySet()
            )
            "PullToRefreshSidebar" -> ScriptMessage.PullToRefreshSidebar(bool("enabled", false))
            else -> null
        }
    }

    /**
     * Other subclasses are written as their JVM simple class name only, so fields such as
     * ShowProfile's userId are not written.
     */
    @ToJson
    fun toJson(message: ScriptMessage): Map<String, Any?> = when (message) {
        is ScriptMessage.AuthServiceLogin -> mapOf(
            "type" to "AuthServiceLogin", "success" to message.success, "sso" to message.sso, "global" to message.global
        )
        is ScriptMessage.AuthServiceLogout -> mapOf("type" to "AuthServiceLogout", "success" to message.success)
        else -> mapOf("type" to message::class.java.simpleName)
    }
}
