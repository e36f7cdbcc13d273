package app.common

/** Plain names of runtime permissions, for the "turn them on in settings" prompt. */
object PermissionTextUtil {
    @JvmStatic
    fun getPermissionNames(permissions: List<String>): String = permissions.map {
        when (it) {
            "android.permission.CAMERA" -> "Camera"
            "android.permission.RECORD_AUDIO" -> "Microphone"
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" -> "Storage"
            else -> it.substringAfterLast('.')
        }
    }.distinct().joinToString(", ")
}
