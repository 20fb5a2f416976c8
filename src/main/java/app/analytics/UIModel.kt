package app.analytics

/** A model a screen renders from its events stream (e.g. the global search translations). */
interface UIModel
