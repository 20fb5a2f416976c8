package app.main.routing

import android.app.Activity
import app.notify.PayloadParser
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.json.JSONObject
import org.json.JSONTokener
import org.koin.core.definition.Definition

/**
 * Builds the Firebase payload from the string extras of the activity's intent,
 * or null when the intent carries no extras.
 */
val IntentPayloadFactory: Definition<FirebasePayload?> = factory@{ (activity: Activity) ->
    val parser = get<PayloadParser>()
    val intent = activity.intent

    val bundle = intent.extras ?: return@factory null
    val json = JSONObject()
    for (key in bundle.keySet()) {
        // Extras that are not strings are skipped. JSONTokener turns "42" into a number and
        // "{...}" into an object.
        bundle.getString(key)?.let { value ->
            json.put(
                key,
                app.notify.jsonValueOf(value)
            )
        }
    }
    return@factory parser.adapter.fromJson(json.toString())
}
