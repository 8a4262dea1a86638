package app.enums

import java.io.Serializable

/**
 * A [List] over the given enum entries.
 * Performs identity-based search, using the element's ordinal as its index.
 */
private class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {

    override val size: Int
        get() = entries.size

    /**
     * Looks only at the element's ordinal slot. This assumes entries are in ordinal order, as from
     * values().
     */
    override fun contains(element: T): Boolean {
        // Identity check at the element's ordinal
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) === element
    }

    override operator fun get(index: Int): T {
        // Explicit bounds check gives a message with both index and size.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Identity check at the element's ordinal
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * An entry can only match at its ordinal, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
