package app.match

/** An add cell of the certification photo grid: asks for the permissions, then picks more photos. */
class AddPhotoClickAction(private val fragment: CertificationPhotoFragment) : () -> Unit {
    override fun invoke() {
        CertificationPhotoFragment.requestPermissions(fragment, false)
    }
}
