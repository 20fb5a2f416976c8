package common

import lookup.LookupMap

/** A LookupMap backed by a map. */
class MapLookup<E, K>(private val map: Map<K, E>) : LookupMap<E, K> {
    override fun invoke(key: K): E? = map[key]
}
