package app.notify

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import org.json.JSONObject
import org.json.JSONTokener
import com.google.firebase.messaging.RemoteMessage as w_2

class PayloadParser(private val firebasePayloadAdapter: JsonAdapter<FirebasePayload>) {
    val adapter: JsonAdapter<FirebasePayload> get() = firebasePayloadAdapter

    fun parsePayload(remoteMessage: w_2): FirebasePayload? {
        val map = remoteMessage.data
        val jsonObjectData = JSONObject()

        // Null values are skipped. Every other value goes through JSONTokener, so "1" becomes a
        // number and "{...}" a nested object.
        map.map { (key, value) ->
            value?.let { jsonObjectData.put(key, JSONTokener(it).nextValue()) }
        }

        // Returns null when the adapter yields no payload.
        return firebasePayloadAdapter.fromJson(jsonObjectData.toString())
    }
}
