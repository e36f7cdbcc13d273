package app.match

/** A photo cell's close button: drops that photo from the grid. */
class DeletePhotoAction(private val fragment: CertificationPhotoFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val paths = fragment.photoAdapter?.photoPaths ?: return
        if (position < paths.size) {
            paths.removeAt(position)
            fragment.photoAdapter?.notifyDataSetChanged()
            fragment.updateNextButtonState()
        }
    }
}
