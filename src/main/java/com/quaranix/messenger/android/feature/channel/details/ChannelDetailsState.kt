package com.quaranix.messenger.android.feature.channel.details

/** What the details screen is doing: NONE while shown, LEFT once the user left or archived the channel. */
enum class ChannelDetailsState { NONE, LOADING, LEFT }
