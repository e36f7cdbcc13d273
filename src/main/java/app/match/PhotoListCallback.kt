/*
 * Fills the edit-photo screen from a server reply. A nonzero code or empty data is ignored, as is
 * a reply that arrives when the activity is gone or finishing. The data is parsed into a
 * MyInfoEditPhotoBean, and an empty bean is used when parsing yields null. The list is then made
 * visible, and any photos are appended to the adapter before a refresh.
 */
package app.match

import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.MyInfoEditPhotoBean
import com.galnovo.main.bean.Photo

class PhotoListCallback(val fragment: EditPhotoFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if ((code != 0) || TextUtils.isEmpty(data)) {
            return
        }
        // Only continue while the activity is present and not finishing
        if (fragment.activity?.isFinishing != false) {
            return
        }

        fragment.editPhotoBean = JSON.parseObject<MyInfoEditPhotoBean>(data, MyInfoEditPhotoBean::class.java)
        if (null == fragment.editPhotoBean) {
            // Substituting an empty bean keeps editPhotoBean non-null for code that reads it
            // later.
            fragment.editPhotoBean = MyInfoEditPhotoBean(null, ArrayList())
        }

        fragment.recyclerView.visibility = View.VISIBLE

        val photos: List<Photo>? = fragment.editPhotoBean?.photos
        if (photos.isNullOrEmpty()) {
            return
        }


        // The photos are added to whatever the adapter already holds; nothing is cleared first.
        fragment.photoAdapter?.photos?.addAll(photos)
        fragment.photoAdapter?.notifyDataSetChanged()
    }
}
