package app.channel.details

/** Opens the link of a link preview that was tapped. */
fun interface LinkMessageClickedHandler {
    fun onLinkMessageClicked(url: String)
}
