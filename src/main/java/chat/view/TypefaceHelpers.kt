package chat.view

import android.graphics.Typeface
import android.widget.TextView
import app.ui.mediumTypeface

/** The app's emphasised font (semibold) for small labels such as counters; null keeps the view's own. */
fun TextView.typeface(): Typeface? = mediumTypeface()
