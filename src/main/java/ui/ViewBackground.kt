package ui

import android.view.View

/** Sets the background drawable resource (0 removes it). */
fun View.applyBackgroundRes(resId: Int) = setBackgroundResource(resId)
