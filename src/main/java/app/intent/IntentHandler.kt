package app.intent

import android.content.Intent

/** Starts the intents the widgets build (mail, phone call, opening a file). */
fun interface IntentHandler {
    fun handleIntent(intent: Intent)
}
