/*
 * A final ConstraintSet subclass with no members; it is a constraint set, not a view.
 */
package app.ui

class DefaultConstraintLayout: androidx.constraintlayout.widget.ConstraintSet() {
}
