package com.quaranix.messenger.android.feature.channel.details

/** Whether an attachment's file is on the device: SUCCESS once downloaded (or never needing it), else NOT_DOWNLOADED. */
enum class DownloadResult { SUCCESS, NOT_DOWNLOADED }
