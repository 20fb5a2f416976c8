package com.quaranix.messenger.android.feature.channel.details.group

/** Progress of saving a group's name or members. */
enum class GroupDetailsAction { NONE, LOADING, DONE, CHANGES_SAVED, FAILED_UPDATING_CHANNEL, CANCEL_GROUP_CREATION }
