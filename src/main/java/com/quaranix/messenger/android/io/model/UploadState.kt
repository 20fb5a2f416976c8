package com.quaranix.messenger.android.io.model

/** Where an upload stands: waiting for its turn, queued, copied into the app's storage, uploading, done, failed. */
enum class UploadState { WAITING, QUEUED, COPIED, UPLOADING, UPLOADED, ERROR }
