package picker

import android.content.DialogInterface

/** What CheckBoxListDialog reports: the chosen positions in the order they were picked, then its dismissal. */
interface CheckBoxListListener {
    fun onResult(resultList: Array<Int>)

    fun onDismiss(dialog: DialogInterface)
}
