package app.peltavik

import org.jetbrains.anko.AnkoContext

/** The tree's name for the Anko UI context a view is built in (ViewHelpers reads it the same way). */
typealias ViewAction = AnkoContext<*>
