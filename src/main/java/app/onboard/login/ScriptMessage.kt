/*
 * A closed set of messages for the web login script bridge: two objects with no payload, and data
 * classes that carry fields.
 */
package app.onboard.login

sealed class ScriptMessage {

    object Cancelled : ScriptMessage()

    object Dismissed : ScriptMessage()

    data class ShowProfile(
        val userId: String?
    ) : ScriptMessage()

    data class AuthServiceLogout(
        val success: Boolean
    ) : ScriptMessage()

    data class AuthServiceLogoutBefore(
        val url: String = ""
    ) : ScriptMessage()

    /**
     * With no arguments, AuthServiceLogin() has success set to true and both sso and global set to
     * false.
     */
    data class AuthServiceLogin(
        val success: Boolean = true,
        val sso: Boolean = false,
        val global: Boolean = false
    ) : ScriptMessage()

    data class Transition(
        val name: String?,
        val params: Map<String, Any>?,
        val url: String?
    ) : ScriptMessage()

    /**
     * An absent set of login URLs defaults to empty rather than null.
     */
    data class AuthServiceProvider(
        val loginUrls: Set<String> = emptySet()
    ) : ScriptMessage()

    data class PullToRefreshSidebar(
        val enabled: Boolean
    ) : ScriptMessage()

}
