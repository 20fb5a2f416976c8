package app.navigation

/** The screen hosting the homepage widgets: web content (rich-text widgets) included. */
interface WikiFragmentBase : WebContentFragment
