package app.model

/**
 * The target whose likes a likes screen shows: its id and its type name (the likers sheet builds
 * it from the fragment arguments key_id and key_type).
 */
data class NetworkStatus(val targetId: String, val targetType: String)
