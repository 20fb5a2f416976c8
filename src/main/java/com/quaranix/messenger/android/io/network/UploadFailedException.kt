package com.quaranix.messenger.android.io.network

import java.io.IOException

/** An upload the server did not take; the app's error handler names the file in a toast. */
class UploadFailedException(val fileName: String, cause: Throwable? = null) :
    IOException("Upload of $fileName failed", cause)
