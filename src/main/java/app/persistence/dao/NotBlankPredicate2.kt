/*
 * Function object that accepts a string only if it holds a non-whitespace character, so an empty
 * string gives false.
 */
package app.persistence.dao

internal object NotBlankPredicate2 : (String) -> Boolean {

    override fun invoke(category: String) = !category.isBlank()
}
