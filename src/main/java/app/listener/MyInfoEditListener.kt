package app.listener

import android.content.DialogInterface

/** What AboutMeEditDialog reports: the trimmed text on submit, then its dismissal. */
interface MyInfoEditListener {
    fun onSubmit(content: String)

    fun onDismiss(dialog: DialogInterface)
}
