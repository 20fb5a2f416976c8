package app.sync

import app.model.Attachment2
import java.util.Comparator

internal class UploadOrderComparator<T> : Comparator<Attachment2> {
    /**
     * Arguments are swapped, so a higher position sorts first; a null position counts as 0.
     */
    override fun compare(first: Attachment2, second: Attachment2): Int = compareValues(second.position ?: 0L, first.position ?: 0L)

}
