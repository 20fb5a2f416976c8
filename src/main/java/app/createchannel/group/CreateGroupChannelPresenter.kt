package app.createchannel.group

/** Lives as long as the create-group screen (scoped to CreateGroupChannelActivity). */
class CreateGroupChannelPresenter
