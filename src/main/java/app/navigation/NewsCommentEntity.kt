package app.navigation

import app.analytics.FeatureManager
import app.onboard.login.ScriptMessage
import com.squareup.moshi.JsonAdapter

/**
 * Reads the messages the pages shown in the app's web views (articles, wiki, content apps) post to
 * the app: the JSON of a [ScriptMessage].
 */
class NewsCommentEntity(
    val adapter: JsonAdapter<ScriptMessage>,
    val featureManager: FeatureManager? = null
) {
    /** The message, or null when [json] is none the app knows. */
    fun parse(json: String?): ScriptMessage? {
        if (json.isNullOrBlank()) return null
        return try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }
}
