package app.sync2

/**
 * The name the comments and details view models use for the timeline store
 * (app.repository.TimelineRepository): items, their comment counts and their data.
 */
typealias NetworkMonitor = app.repository.TimelineRepository
