/*
 * Supplies a Moshi adapter for a List of SectionResponse, using Types.newParameterizedType to
 * build the generic list type, which a plain class token cannot express.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.core.definition.Definition

val SectionResponseListAdapterDefinition: Definition<JsonAdapter<List<SectionResponse>>> = {
get<Moshi>().adapter(Types.newParameterizedType(List::class.java, SectionResponse::class.java))
}
