package app.photo

/** A screen that shows photo pages and closes when a page is tapped once. */
interface PhotoPageHost {
    fun closePage()
}
