/*
 * Builds an HtmlRenderer for the Android context and appends four plugins to its plugin list in a
 * fixed order, with the MarkdownEscaper in this package added last.
 */
package app.di

import markdown.HtmlRenderer
import markdown.PluginThree
import markdown.ext.PluginOne
import markdown.plugins.PluginTwo
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val HtmlRendererDefinition: Definition<HtmlRenderer> = {
        HtmlRenderer(androidContext()).apply {
            plugins.add(PluginOne())
            plugins.add(PluginTwo())
            plugins.add(PluginThree())
            plugins.add(MarkdownEscaper())
        }
    }
