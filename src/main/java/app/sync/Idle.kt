/*
 * A single shared DefaultArgsHolder instance that adds no members of its own.
 */
package app.sync

object Idle : DefaultArgsHolder()
