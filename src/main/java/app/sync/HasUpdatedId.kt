/*
 * Declares a single read-only updatedId Long for implementing types to expose.
 */
package app.sync

interface HasUpdatedId {
    val updatedId: Long
}
