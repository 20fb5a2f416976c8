/*
 * Supplies the WikiAppFragment's "senderId" argument, or an empty string when absent.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiAppFragmentSenderId: Definition<String> =
    lambda@{

        return@lambda get<WikiAppFragment>().arguments?.getString("senderId") ?: ""
    }
