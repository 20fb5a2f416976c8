package app.notify

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import com.google.firebase.messaging.RemoteMessage

class PayloadParser(private val firebasePayloadAdapter: JsonAdapter<FirebasePayload>) {
    val adapter: JsonAdapter<FirebasePayload> get() = firebasePayloadAdapter

    fun parsePayload(remoteMessage: RemoteMessage): FirebasePayload? {
        val map = remoteMessage.data
        val jsonObjectData = JSONObject()

        // Null values are skipped. Every other value goes through JSONTokener, so "1" becomes a
        // number and "{...}" a nested object.
        map.map { (key, value) ->
            value?.let { jsonObjectData.put(key, jsonValueOf(it)) }
        }

        // Returns null when the adapter yields no payload.
        return firebasePayloadAdapter.fromJson(jsonObjectData.toString())
    }
}

/** A push data value as JSON: the number, boolean, object or array when the whole text is one, else the text itself ("Bob Brown"). */
fun jsonValueOf(text: String): Any {
    val tokener = JSONTokener(text)
    val value = try { tokener.nextValue() } catch (e: JSONException) { return text }
    return if (tokener.more()) text else value
}
