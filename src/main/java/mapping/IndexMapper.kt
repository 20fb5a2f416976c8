package mapping

/** Two-way mapping between values and small integer indices (list view types). */
interface IndexMapper<T> {
    /** The index of value; throws IllegalArgumentException for a value the mapper does not know. */
    fun toIndex(value: T): Int

    /** The value at index; throws IllegalArgumentException for an unknown index. */
    fun fromIndex(index: Int): T
}

/** An IndexMapper over a fixed index-to-value map. */
class MapIndexMapper<T>(private val values: Map<Int, T>) : IndexMapper<T> {
    private val indices: Map<T, Int> = values.entries.associate { (index, value) -> value to index }

    override fun toIndex(value: T): Int = indices[value] ?: throw IllegalArgumentException("Unknown value $value")

    override fun fromIndex(index: Int): T = values[index] ?: throw IllegalArgumentException("Unknown index $index")
}
