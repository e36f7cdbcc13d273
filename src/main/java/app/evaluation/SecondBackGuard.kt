package app.evaluation

/** What a call screen shows after the call (the rating panel): it may take the back press, and is let go with the screen. */
interface SecondBackGuard {
    fun interceptBackPress(): Boolean

    fun release()
}
