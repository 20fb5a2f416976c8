package lookup

/** Marks a companion that finds entries of an enum E by a key K (see LookupMap). */
interface Lookup<E, K>

/** Finds the entry for a key, or null: `SortDirection.byQueryValue("updatedId,ASC")`. */
fun interface LookupMap<E, K> {
    operator fun invoke(key: K): E?
}
