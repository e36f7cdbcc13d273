package app.match

/** A tap on a photo of [EditPhotoFragment]'s grid: as on the photo edit screen, it opens nothing. */
class PhotoClickAction(private val fragment: EditPhotoFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
    }
}
