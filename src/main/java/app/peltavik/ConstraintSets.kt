package app.peltavik

import androidx.constraintlayout.widget.ConstraintLayout

/** Sets a child's constraints (startToStart, topToBottom, ...) inside its lparams block. */
inline fun ConstraintLayout.LayoutParams.constraintSet(init: ConstraintLayout.LayoutParams.() -> Unit) = init()
