package com.quaranix.messenger.android.io.model

/** The kind of a file or attachment, from its file name extension (see app.attachment.AttachmentTypes). */
enum class AttachmentType {
    WORD, POWERPOINT, EXCEL, PDF, IMAGE, VIDEO, AUDIO, VOICE_MESSAGE, KEY_NOTE, NUMBERS, PAGES, RAR, ZIP, SKETCH, TEXT,
    GENERIC
}
