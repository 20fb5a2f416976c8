/*
 * Koin definition that always supplies an empty string.
 */
package app.article

import org.koin.core.definition.Definition

val emptyStringProvider: Definition<String> = {
    ""
}
