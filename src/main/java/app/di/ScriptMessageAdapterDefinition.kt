/*
 * Supplies a Moshi JSON adapter for ScriptMessage, created from the Moshi instance that Koin
 * resolves.
 */
package app.di

import app.onboard.login.ScriptMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

val ScriptMessageAdapterDefinition: Definition<JsonAdapter<ScriptMessage>> = {
get<Moshi>().adapter(ScriptMessage::class.java)
}
