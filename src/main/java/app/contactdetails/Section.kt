/*
 * Keyed, named group of detail fields the fragment renders together.
 */
package app.contactdetails

data class Section(val key: String, val name: String, val details: List<DetailInfo>)
