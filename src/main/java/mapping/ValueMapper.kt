package mapping

/** Maps one value to another. */
interface ValueMapper<T, R> {
    fun apply(t: T): R
}
