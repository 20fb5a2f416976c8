package com.quaranix.messenger.android.io.model.receive

/** One server translation: the text of [key] in the user's language. */
data class TranslationResponse(val key: String = "", val translation: String = "")
