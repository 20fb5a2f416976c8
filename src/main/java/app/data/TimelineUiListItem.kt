/*
 * Lets code use TimelineUIListItem under the spelling TimelineUiListItem.
 */
package app.data

typealias TimelineUiListItem = TimelineUIListItem
