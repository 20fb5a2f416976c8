package util

import androidx.recyclerview.widget.RecyclerView

/** The list scroll checks under the package the news observers import (see [app.util.RecyclerUtils]). */
object RecyclerUtils {
    @JvmStatic
    fun isScrolled(recyclerView: RecyclerView): Boolean = app.util.RecyclerUtils.isScrolled(recyclerView)
}
