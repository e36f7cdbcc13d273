/*
 * Acts as a no-argument function that asks CameraX for the process camera provider and, once that
 * future completes, runs a TaskRunnable with the activity, future and preview view on the main
 * thread.
 */
package app.click

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import callbacks.TaskRunnable
import com.galnovo.im.activity.GenderVerifyActivity

class CameraPreviewInitializer(
    val activity: GenderVerifyActivity
) : () -> Unit {
    override fun invoke() {
        val preview = activity.binding.previewView as PreviewView
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener(
            TaskRunnable(activity, future, preview),
            ContextCompat.getMainExecutor(activity)
        )
    }
}
