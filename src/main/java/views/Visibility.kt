package views

import android.view.View

/** VISIBLE for true, GONE for false or unknown. */
fun Boolean?.asVisibility(): Int = if (this == true) View.VISIBLE else View.GONE
