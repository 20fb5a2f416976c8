/*
 * Maps a channel system message's type string to one of four singletons. Any other string is kept
 * in an UnknownNotificationType, so unrecognised server values survive.
 */
package com.quaranix.messenger.android.io.model

/** System messages of a chat channel (someone joined, left, was disabled, renamed the channel). */
sealed class NotificationType(val type: String) {
    object MemberJoin : NotificationType("MEMBER_JOIN")
    object MemberLeave : NotificationType("MEMBER_LEAVE")
    object MemberDisabled : NotificationType("MEMBER_DISABLED")
    object NameChange : NotificationType("NAME_CHANGE")
    /**
     * This is not a singleton: each unknown string gets a new instance without an equals override,
     * so compare by type, not identity.
     */
    class UnknownNotificationType(type: String) : NotificationType(type)

    override fun toString() = type

    companion object {
        fun from(type: String): NotificationType = when (type) {
            MemberJoin.type -> MemberJoin
            MemberLeave.type -> MemberLeave
            MemberDisabled.type -> MemberDisabled
            NameChange.type -> NameChange
            else -> UnknownNotificationType(type)
        }
    }
}
