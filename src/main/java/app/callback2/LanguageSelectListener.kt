/*
 * Maps each checked position in the dialog to the activity's language options. The matching
 * entries are kept in editInfo, and their ids are passed to updateInfoField before the screen is
 * redrawn.
 */
package app.callback2

import android.content.DialogInterface
import com.galnovo.main.activity.PersonalInformationActivityV2
import com.galnovo.main.bean.EditItemInfo
import picker.CheckBoxListListener

/** Saves the languages chosen in CheckBoxListDialog (field 6, ids as "1,4,") and shows them. */
class LanguageSelectListener(private val activity: PersonalInformationActivityV2) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        // If the options have not been loaded, nothing is saved or redrawn.
        val options = activity.editInfo?.list?.languages ?: return
        val chosen = ArrayList<EditItemInfo>()
        var ids = ""
        for (index in resultList) {
            // Positions outside the option list are skipped, so they add neither an entry nor an
            // id.
            val option = options.getOrNull(index) ?: continue
            chosen.add(option)
            // Every id is followed by a comma, including the last: ids 1 and 4 give "1,4,". With
            // nothing checked, the string stays empty.
            ids += "${option.id},"
        }
        activity.editInfo?.language = chosen
        PersonalInformationActivityV2.updateInfoField(activity, 6, ids, {}, {}, PersonalInformationActivityV2.DEFAULT_VALUE)
        PersonalInformationActivityV2.refreshUi(activity)
    }

    override fun onDismiss(dialog: DialogInterface) {
    }
}
