/*
 * Turns permission groups into a newline-separated list of readable labels, flattening the groups
 * and adding each distinct label once.
 */
package app.common

import android.Manifest
import app.res3.StringIds

object PermissionDescriptionFormatter {
    fun describePermissions(groups: List<List<String>>): String {
        val description = StringBuilder()
        for (group in groups) {
            for (permission in group) {
                val label: String = when (permission) {
                    Manifest.permission.READ_EXTERNAL_STORAGE ->
                        StringResolver.getString(StringIds.mobile_storage)

                    Manifest.permission.CAMERA ->
                        StringResolver.getString(StringIds.camera)

                    Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                        StringResolver.getString(StringIds.mobile_storage)

                    Manifest.permission.RECORD_AUDIO ->
                        StringResolver.getString(StringIds.microphone)

                    else -> ""
                }
                // Both storage permissions share one label, so READ plus WRITE yields it once; an
                // unmapped permission gives an empty label, which contains() always finds, so it
                // adds nothing.
                if (!description.contains(label)) {
                    description.append(label)
                        .append("\n")
                }
            }
        }
        return description.toString()
    }
}
