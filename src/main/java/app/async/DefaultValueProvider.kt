package app.async

import java.util.UUID

/** A new unique value (a random UUID) on every call: the ids of uploads, drafts and pending messages. */
class DefaultValueProvider : ValueProvider {
    override fun getValue(): String = UUID.randomUUID().toString()
}
