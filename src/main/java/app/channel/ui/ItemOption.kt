package app.channel.ui

import android.content.Context
import com.quaranix.fruitcompany.engage.android.R

/**
 * Style defaults to the general option style and the click callback to NoOp.
 */
data class ItemOption(
    val textResource: Int,
    val icon: Int,
    val style: Int = R.style.BottomSheetOption_General,
    val clickCallback: (Context) -> Unit = NoOp
) {

    /**
     * Default callback providing no operation at all.
     */
    object NoOp : (Context) -> Unit {

        override fun invoke(context: Context) {}
    }
}
