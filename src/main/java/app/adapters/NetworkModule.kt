/*
 * Registers the adapter definitions in a Koin scope tied to AttachmentsView. Scoped entries are
 * created once per scope instance, and factory entries are built anew on each lookup.
 */
package app.adapters

import org.koin.core.qualifier.named
import org.koin.dsl.module

val networkModule = module {
    scope<AttachmentsView> {
        factory(definition = AttachmentFactoryDefinition)
        // This entry is resolved only through the AttachmentSpacing qualifier.
        scoped(named("AttachmentSpacing"), definition = AttachmentSpacingDefinition)
        scoped(definition = AttachmentScopedDefinition)
        scoped(definition = LayoutManagerDefinition)
        scoped(definition = WidgetConfigDefinition)
        factory(definition = JsonAdapterDefinition)
        scoped(definition = ScopedConfigDefinition)
    }
}

/** The module under the name the module lists (app.di.AdapterLists) use. */
object NetworkModule {
    val module get() = networkModule
}
