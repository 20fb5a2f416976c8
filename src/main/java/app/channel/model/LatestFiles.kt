package app.channel.model

/** ProfileDao.getLatestFiles: how many voice messages, files, locations and contacts a channel holds. */
data class LatestFiles(
    val audio: Int = 0,
    val files: Int = 0,
    val location: Int = 0,
    val contact: Int = 0
)
