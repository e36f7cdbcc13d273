package app.match

/** A photo cell's edit button: remembers the cell, then picks one photo to replace it. */
class EditPhotoAction(private val fragment: CertificationPhotoFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.editIndex = position
        CertificationPhotoFragment.requestPermissions(fragment, true)
    }
}
