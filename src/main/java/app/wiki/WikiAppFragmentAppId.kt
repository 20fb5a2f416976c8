/*
 * Supplies the WikiAppFragment's "appId" argument, or an empty string when absent.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiAppFragmentAppId: Definition<String> =
    lambda@{

        return@lambda get<WikiAppFragment>().arguments?.getString("appId") ?: ""
    }
