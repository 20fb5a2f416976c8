/*
 * Exposes the model contact under the data package's name.
 */
package app.data

typealias Contact = app.model.Contact
