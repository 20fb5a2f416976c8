package service

/**
 * The type chat.view.KoinServiceProvider resolves: the chat box's second injected member (ChatBoxView's
 * `featureManager`; its Markwon editor is a library type and kept its name).
 */
typealias InjectedService = app.analytics.FeatureManager
