package app.sync

import app.model.Attachment2
import java.util.Comparator

internal class UploadOrderComparator<T> : Comparator<Attachment2> {
    /**
     * Arguments are swapped, so a higher updatedId sorts first.
     */
    override fun compare(first: Attachment2, second: Attachment2): Int = compareValues(second.updatedId, first.updatedId)

}
