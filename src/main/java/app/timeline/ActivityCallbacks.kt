package app.timeline

/** The screen that hosts the timeline detail panes (the timeline details activity). */
interface ActivityCallbacks
