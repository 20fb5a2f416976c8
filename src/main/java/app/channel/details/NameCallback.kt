package app.channel.details

interface NameCallback {
    /**
     * Receives the name as edited.
     */
    fun onNameChanged(newName: String)
}
