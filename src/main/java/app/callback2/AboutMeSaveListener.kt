/*
 * Runs when the about-me dialog submits.
 */
package app.callback2

import android.content.DialogInterface
import app.listener.MyInfoEditListener
import com.galnovo.main.activity.PersonalInformationActivityV2

/** Saves the about-me text typed in AboutMeEditDialog (field 3) and shows it. */
class AboutMeSaveListener(private val activity: PersonalInformationActivityV2) : MyInfoEditListener {
    override fun onSubmit(content: String) {
        // If editInfo is null the local copy is skipped, but the server update and redraw still
        // run.
        activity.editInfo?.intr = content
        PersonalInformationActivityV2.updateInfoField(activity, 3, content, {}, {}, PersonalInformationActivityV2.DEFAULT_VALUE)
        PersonalInformationActivityV2.refreshUi(activity)
    }

    override fun onDismiss(dialog: DialogInterface) {
    }
}
