package app.click

import androidx.camera.lifecycle.ProcessCameraProvider
import app.compat.ExecutorCompat
import callbacks.TaskRunnable
import com.galnovo.im.activity.GenderVerifyActivity

class CameraPreviewInitializer(
    val activity: GenderVerifyActivity
) : () -> Unit {
    override fun invoke() {
        val preview = activity.binding.viewFinder
        val future = ProcessCameraProvider.getInstance(activity)
        // TaskRunnable runs on the main executor only after the provider future completes.
        future.addListener(
            TaskRunnable(
                activity = activity,
                cameraProviderFuture = future,
                preview = preview
            ),
            ExecutorCompat.getMainExecutor(activity)
        )
    }
}
