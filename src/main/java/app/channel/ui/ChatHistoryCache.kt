package app.channel.ui

/** Scope object of a chat screen for the history it showed; the screen holds it but reads nothing from it yet. */
class ChatHistoryCache
