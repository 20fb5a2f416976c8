/*
 * A sealed base type that declares no members of its own.
 */
package app.sync

sealed class DefaultArgsHolder
