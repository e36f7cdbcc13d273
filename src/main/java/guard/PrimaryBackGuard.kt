package guard

/** A page that may take the back press for itself (returns true when it did); by default it does not. */
interface PrimaryBackGuard {
    fun onBackPressed(): Boolean = false
}
