/*
 * Makes app.globalsearch.model.SearchGroup usable as SearchGroup within the app.util package.
 */
package app.util

typealias SearchGroup = app.globalsearch.model.SearchGroup
