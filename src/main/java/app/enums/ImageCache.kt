package app.enums

/** Keys of the picker's image cache. */
object ImageCache {
    const val DEFAULT_ENTRY = 0
}
