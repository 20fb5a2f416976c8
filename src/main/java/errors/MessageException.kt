/*
 * Throwable that carries only a message string.
 */
package errors

class MessageException(message: String) : Throwable(message)
