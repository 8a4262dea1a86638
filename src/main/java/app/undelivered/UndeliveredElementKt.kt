/*
 * Runs an element handler and reports its failure instead of throwing it. Failures are wrapped in
 * UndeliveredElementException, and cancellationHandler adapts the handler into a cancellation
 * callback that ignores the cause. callUndeliveredElement forwards any wrapped failure to the
 * context's coroutine exception handler.
 */
package app.undelivered

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

fun <E> Function1<E, Unit>.cancellationHandler(element: E, context: CoroutineContext): Function1<Throwable?, Unit> =
    { cause ->
        callUndeliveredElement(element, context)
    }


@OptIn(InternalCoroutinesApi::class)
fun <E> Function1<E, Unit>.callUndeliveredElement(element: E, context: CoroutineContext) {
    callUndeliveredElementCatchingException(element)?.let {
        // undeliverable element failed to be handled => report the exception for the context
        handleCoroutineException(context, it)
    }
}

fun <E> Function1<E, Unit>.callUndeliveredElementCatchingException(element: E, prev: UndeliveredElementException? = null): UndeliveredElementException? {
    return try {
        this(element)
        prev
    } catch (e: Throwable) {
        // A new wrapper is made when there is no earlier failure or when it already wraps this
        // same throwable; otherwise the throwable is added to the earlier failure as suppressed.
        if (prev === null || prev.cause === e) UndeliveredElementException("Exception in undelivered element handler for $element", e)
        else {
            prev.addSuppressed(e)
            prev
        }
    }
}
