package app.views

import android.view.View
import chat.view.selectableBackground as themeSelectableBackground

/** The theme's selectable item background, under the name the contact rows use. */
fun View.selectableBackground(): Int = themeSelectableBackground()
