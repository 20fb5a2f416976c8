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

    /** The form the option builders use: title, icon, click action and style. */
    constructor(titleRes: Int, iconRes: Int, action: (Context) -> Unit, styleRes: Int = R.style.BottomSheetOption_General) :
        this(titleRes, iconRes, styleRes, action)

    /**
     * Default callback providing no operation at all.
     */
    object NoOp : (Context) -> Unit {

        override fun invoke(context: Context) {}
    }
}
