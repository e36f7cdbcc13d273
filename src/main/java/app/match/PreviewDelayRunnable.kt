package app.match

/** Kind 1 starts the camera preview again after a stop; kind 0 stops it (the account may not match). */
class PreviewDelayRunnable(private val fragment: MainMatchV3PrepareFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) fragment.startPreview() else fragment.stopPreview()
    }
}
