package com.quaranix.messenger.android.attach

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.channel.ui.GroupChannelActivity2
import app.channel.ui.OptionView
import app.channel.ui.OptionsBottomSheet
import com.quaranix.messenger.android.chat.ChatApp
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Starts the app as [ChatApp.start] does, without the download client an earlier test of this JVM left open: Fetch keeps
 * one per namespace (as the library does), with the HTTP client of the graph that made it.
 */
fun ChatApp.startForFiles(): ChatApp = apply { Fetch.getInstance(FetchConfiguration.Builder(session.context).build()).close() }.start()

/** The chat's message row that shows [text], laid out. */
fun ChatApp.messageRow(chat: GroupChannelActivity2, text: String): View {
    runCatching { waitFor("the message $text") { text in messages(chat) } }.onFailure { throw AssertionError("no $text in ${messages(chat)}", it) }
    val list = chat.getBinding().messageListView
    return (0 until list.childCount).map { list.getChildAt(it) }.first { text in it.texts() }
}

/** Long-presses the message row showing [text]: the rows of the options sheet that opens, by label. */
fun ChatApp.optionsOf(chat: GroupChannelActivity2, text: String): Map<String, View> {
    messageRow(chat, text).performLongClick()
    var sheet: OptionsBottomSheet? = null
    waitFor("the options sheet") {
        sheet = chat.supportFragmentManager.findFragmentByTag(OptionsBottomSheet::class.java.simpleName) as OptionsBottomSheet?
        sheet?.dialog?.isShowing == true
    }
    val root = sheet!!.requireDialog().window!!.decorView
    return root.all().filterIsInstance<OptionView>().associateBy { it.texts().single() }
}

/** [user] (seed password "<name>-pw") uploads a file and sends it in a message to [channelId], as another device would. */
fun ChatApp.postFileAs(user: String, channelId: String, name: String, type: String, bytes: ByteArray, text: String) {
    val certificates = session.server.clientCertificates
    val http = OkHttpClient.Builder().sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager).build()
    val base = "https://${session.server.domain}/api"
    fun call(request: Request.Builder) = http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    val form = okhttp3.FormBody.Builder().add("grant_type", "password").add("username", user).add("password", "$user-pw").build()
    val auth = "Bearer " + call(Request.Builder().url("$base/oauth/token").post(form)).getString("access_token")
    val file = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", name, bytes.toRequestBody(type.toMediaType())).build()
    val upload = call(Request.Builder().url("$base/uploads/temp").header("Authorization", auth).post(file))
    val attachment = JSONObject().put("name", name).put("uid", upload.getString("uid")).put("contentType", type)
    val message = JSONObject().put("data", JSONObject().put("message", text)).put("attachments", JSONArray().put(attachment))
    call(Request.Builder().url("$base/message-channels/$channelId/messages").header("Authorization", auth)
        .post(message.toString().toRequestBody("application/json".toMediaType())))
}

private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

private fun View.texts(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }
