package com.quaranix.messenger.android.io.network

import java.io.IOException

/** Thrown by FileRequestBody.writeTo when its upload was cancelled: OkHttp fails the call with it. */
class UploadCancelledException : IOException("Upload cancelled")
