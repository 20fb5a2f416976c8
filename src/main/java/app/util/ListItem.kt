/*
 * Makes app.list.ListItem usable as ListItem within the app.util package.
 */
package app.util

typealias ListItem = app.list.ListItem
