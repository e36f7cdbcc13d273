/*
 * On a debounced tap, writes the ids of the chosen languages into the guide controller's upload
 * data and shows a loading dialog. It then uploads each collected photo as a file and reports the
 * result to ListenerDispatcher(host). An empty selection does nothing. If there are no photos, the
 * loading dialog is closed again at once.
 */
package app.match

import android.view.View
import app.callback2.ListenerDispatcher
import app.common.DebouncedClickListener
import app.common.StringResolver
import app.res2.AppResources
import com.galnovo.common.utils.DialogUitl
import java.io.File
import model.UploadItem

class LanguageUploadClickListener(val host: UploadFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        if (host.selectedLanguages.isEmpty()) {
            return
        }
        val languageItemAddBuilder = StringBuilder()
        // selectedLanguages maps a position in the config's languages list to a flag. Only true
        // entries count, and each id is followed by a comma, so ids 4 and 7 give "4,7,".
        for (index in host.selectedLanguages.keys) {
            if (host.selectedLanguages[index] == true) {
                val languagesBean = host.guideController?.getConfig()
                    ?.languages?.get(index)
                languageItemAddBuilder.append(languagesBean?.id)
                languageItemAddBuilder.append(",")
            }
        }
        host.guideController?.uploadData?.language = languageItemAddBuilder.toString()
        host.loadingDialog =
            DialogUitl.createLoadingDialogWithMessage(
                host.activity,
                StringResolver.getString(AppResources.StringRes.reg_auth_upload_flag)
            )
        host.loadingDialog!!.show()

        // upload
        val photos = host.guideController?.uploadData?.photos
        if (photos == null || photos.isEmpty()) {
            host.loadingDialog?.dismiss()
            return
        }
        val args = java.util.ArrayList<UploadItem>()
        // Each photo entry is used as a local file path.
        for (url in photos) {
            args.add(UploadItem(File(url)))
        }
        host.uploader.upload(args, false, ListenerDispatcher(host))
    }

}
