package app.evtaria

import androidx.recyclerview.widget.RecyclerView

/**
 * A single stateless instance that can be passed wherever a RecyclerView callback is expected.
 */
object ScrollToTopAction : (RecyclerView) -> Unit {

	/** The instance under the name Java callers use. */
	@JvmField
	val instance: ScrollToTopAction = this

	override fun invoke(recyclerView: RecyclerView) =
		recyclerView.smoothScrollToPosition(0)
}
