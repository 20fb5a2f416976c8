package app.channel.details

interface NameCallback {
    /**
     * Receives the name as edited.
     */
    fun onNameChanged(newName: String)

    /** A link clicked in a text or preview: handed on like an edited name. */
    fun onLinkClicked(url: String) = onNameChanged(url)
}
