/*
 * An open ConstraintLayout subclass built from a Context, adding no members of its own.
 */
package app.ui

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

open class ContextConstraintLayout(ctx: Context): ConstraintLayout(ctx) {
}
