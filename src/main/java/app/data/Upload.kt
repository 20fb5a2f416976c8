/*
 * Names the model upload item Upload within the data package.
 */
package app.data

typealias Upload = app.model.UploadItem
