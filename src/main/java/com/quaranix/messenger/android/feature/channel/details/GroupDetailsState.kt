package com.quaranix.messenger.android.feature.channel.details

/** Whether the group's name is being edited on the details screen. */
enum class GroupDetailsState { NONE, EDITING }
