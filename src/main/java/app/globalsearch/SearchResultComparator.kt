package app.globalsearch

import app.globalsearch.model.SearchGroup

/**
 * Orders groups ascending by type.order. Equal orders compare as 0.
 */
class SearchResultComparator<T> : Comparator<SearchGroup> {
    override fun compare(a: SearchGroup, b: SearchGroup): Int = compareValues(a.type.order, b.type.order)
}
