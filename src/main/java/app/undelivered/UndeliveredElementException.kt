/*
 * Unchecked exception that carries a message and the failure that caused it.
 */
package app.undelivered

class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
