package app.voice

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** A voice message row: the audio attachment it plays. */
data class VoiceMessageItem(val attachment: Attachment)
