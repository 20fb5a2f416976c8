package app.model

/** An event on a channel's live connection, as the socket delivers it. */
class ChannelEvent
