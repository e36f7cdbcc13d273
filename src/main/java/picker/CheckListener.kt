package picker

/** Told when the media picker's "original image" box is checked or cleared. */
interface CheckListener {
    fun onCheck(isChecked: Boolean)
}
