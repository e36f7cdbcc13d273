package app.match

/** Run once the camera and microphone are granted: the match page starts its camera preview. */
class PermissionAction(private val fragment: MainMatchV3PrepareFragment) : () -> Unit {
    override fun invoke() {
        fragment.startPreview()
    }
}
