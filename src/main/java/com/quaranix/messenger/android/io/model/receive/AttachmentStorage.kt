package com.quaranix.messenger.android.io.model.receive

/** Where an attached file lives. */
enum class AttachmentStorage { LOCAL_FILE_LIBRARY, GOOGLE_DRIVE, MICROSOFT_SHAREPOINT, UNKNOWN }
