/*
 * Debounced click handler for one share grid cell. The index, which follows ShareDialog's item
 * order, picks a target package and calls ShareDialog.shareToApp, or shareText for the generic
 * case, then dismisses the dialog. Any index above 4 (the sixth, More item is 5) opens the generic
 * text chooser.
 */
package app.dialog2

import android.view.View
import com.galnovo.main.bean.ShareBean
import app.common.DebouncedClickListener
import ui.recycler.BaseItemAdapter

class ShareTargetClickListener(
    private val index: Int,
    private val dialog: ShareDialog,
    private val adapter: BaseItemAdapter<ShareBean>
) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        when (index) {
            0 -> {
                ShareDialog.shareToApp(dialog, "com.whatsapp")
                dialog.dismiss()
            }
            1 -> {
                // Prefers the full Facebook package when installed, otherwise the lite one;
                // shareToApp falls back to a plain chooser if that is missing too.
                if (!dialog.isAppInstalled(adapter.mContext, "com.facebook.katana")) {
                    ShareDialog.shareToApp(dialog, "com.facebook.lite")
                    dialog.dismiss()
                } else {
                    ShareDialog.shareToApp(dialog, "com.facebook.katana")
                    dialog.dismiss()
                }
            }
            2 -> {
                ShareDialog.shareToApp(dialog, "com.twitter.android")
                dialog.dismiss()
            }
            3 -> {
                // The preference is reversed here: the lite messenger package wins when it is
                // installed, otherwise the standard one is used.
                if (!dialog.isAppInstalled(adapter.mContext, "com.facebook.mlite")) {
                    ShareDialog.shareToApp(dialog, "com.facebook.orca")
                    dialog.dismiss()
                } else {
                    ShareDialog.shareToApp(dialog, "com.facebook.mlite")
                    dialog.dismiss()
                }
            }
            4 -> {
                ShareDialog.shareToApp(dialog, "org.telegram.messenger")
                dialog.dismiss()
            }
            else -> {
                ShareDialog.shareText(dialog)
                dialog.dismiss()
            }
        }
    }
}
