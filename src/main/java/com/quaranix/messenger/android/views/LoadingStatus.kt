package com.quaranix.messenger.android.views

/** State of loading an attachment's preview or file: still working, done, or failed. */
enum class LoadingStatus { PROCESSING, SUCCESS, FAILED }
