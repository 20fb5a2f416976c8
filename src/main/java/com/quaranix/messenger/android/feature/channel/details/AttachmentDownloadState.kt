package com.quaranix.messenger.android.feature.channel.details

/** What opening an attachment found: the file is there (and was opened) or still has to be downloaded. */
enum class AttachmentDownloadState { SUCCESS, NOT_DOWNLOADED }
